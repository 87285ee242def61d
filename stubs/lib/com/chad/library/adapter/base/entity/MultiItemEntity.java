// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves in an
// android.support form. Only the member that the app calls: an item that names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
