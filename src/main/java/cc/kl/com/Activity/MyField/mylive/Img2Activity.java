/*
 * Full-screen image pager. onCreate reads the URL list, then looks up each image's caption in an
 * extra keyed by that URL, which builds a captions list parallel to the URLs. Both lists go to
 * PreviewAdapter inside a horizontal RecyclerView. PagerSnapHelper makes each swipe settle on a
 * single image, and the starting index from IMG_POSITION is applied only when it is in range. The
 * Unbinder ties the ButterKnife binding to the activity's lifetime.
 */
package cc.kl.com.Activity.MyField.mylive;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 查看大图：IMG_KEY 是大图地址列表，IMG_POSITION 是先显示的那一张；
 * 每张图的说明以它的地址为 key 放在 Intent 里（MyliveFieldPhotoAdapter 这样传）。
 * 左右滑动换图，点图片关闭。
 */
public class Img2Activity extends AppCompatActivity {
    @BindView(R.id.rv_preview)
    RecyclerView rvPreview;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img2);
        // Binding must follow setContentView, or rvPreview would not be found.
        unbinder = ButterKnife.bind(this);

        ArrayList<String> list = getIntent().getStringArrayListExtra("IMG_KEY");
        if (list == null) {
            // A missing list yields an empty pager, and the loop below still runs safely over it.
            list = new ArrayList<>();
        }
        ArrayList<String> infos = new ArrayList<>();
        for (String url : list) {
            // A URL with no caption extra adds null, which keeps infos index-aligned with urls.
            infos.add(getIntent().getStringExtra(url));
        }

        rvPreview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(rvPreview);
        rvPreview.setAdapter(new PreviewAdapter(this, list, infos));
        int position = getIntent().getIntExtra("IMG_POSITION", 0);
        // Index 0 is shown by default, and negative or too-large values are ignored. Example: with
        // 3 images and IMG_POSITION 5, the viewer opens on the first image.
        if (position > 0 && position < list.size()) {
            rvPreview.scrollToPosition(position);
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            // Releases the ButterKnife view bindings, and nulling the field prevents a second
            // unbind.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    private class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.Holder> {
        private Context context;
        private ArrayList<String> urls;
        private ArrayList<String> infos;

        PreviewAdapter(Context context, ArrayList<String> urls, ArrayList<String> infos) {
            this.context = context;
            this.urls = urls;
            this.infos = infos;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_img2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Glide.with(context).load(urls.get(position)).into(holder.image);
            String info = infos.get(position);
            holder.info.setText(info == null ? "" : info);
            // An empty or missing caption hides the caption view, so a recycled holder does not
            // keep an empty caption area.
            holder.info.setVisibility(info == null || info.length() == 0 ? View.GONE : View.VISIBLE);
            // A tap on any image closes the whole viewer, not just that page.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView info;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.img2_image);
                info = itemView.findViewById(R.id.img2_info);
            }
        }
    }
}
