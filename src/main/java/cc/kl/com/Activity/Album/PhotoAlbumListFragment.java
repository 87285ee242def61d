/*
 * Shows a paged list of entries for one photo in an album, loaded from "/Say/Show", and sends the
 * like, comment, follow and delete requests for that photo. The hosting PhotoAlbum creates the
 * fragment through newInstance, which sets the photo ID, photo data and parent before the view is
 * built. The shared Guangchang page object drives paging: pull-to-refresh and every successful
 * action reset it to page 1, clear the adapter and reload. Clicks in the adapter come back through
 * onClick and onLongClick, which send the user to LoginActivity when no user ID is stored.
 */
package cc.kl.com.Activity.Album;

import cc.kl.com.Tools.KlStringUtil;
import RaldaTor.evnotec.online.Guangchang;
import RaldaTor.evnotec.online.PlusGuanzhu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Tools.FocusAddHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.Map;

/**
 * Acts as the adapter's click and long-click listener, so the view tag decides the action: an int
 * for onClick and a Hymodel for onLongClick.
 */
public class PhotoAlbumListFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    private PhotoAlbum father;
    private RecyclerView recycleViewList;
    private PhotoAlbumListAdapter listAdapter;
    int pageSize = 15;
    /**
     * Holds the paging cursor sent with each list request and updated from each response through
     * setPageInfo.
     */
    private Guangchang page = new Guangchang(1, pageSize);
    private Integer PhotoID;
    private SwipeRefreshLayout mSwipeLayout;
    private Map<String, Object> photoData;
    /**
     * Set to "wode" in onCreateView when the photo's UserID equals the logged-in user's ID;
     * otherwise it stays null.
     */
    private String MODE;
    /**
     * Set after a like or comment so that the next list response scrolls the list; the posted
     * runnable in getListData clears it again.
     */
    private boolean 请求后滚动到列表 = false;

    /**
     * Setters are used rather than a Bundle, so these values live only on this instance and are
     * not stored in the fragment's arguments.
     */
    public static PhotoAlbumListFragment newInstance(Integer PhotoID, Map<String, Object> photoData, PhotoAlbum father) {
        PhotoAlbumListFragment fragment = new PhotoAlbumListFragment();
        fragment.setPhotoID(PhotoID);
        fragment.setPhotoData(photoData);
        fragment.setFather(father);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(photoData != null){
            // KlStringUtil.idText turns the raw map value into text before it is parsed, so a
            // non-numeric UserID would throw NumberFormatException here.
            if( Integer.parseInt( KlStringUtil.idText(photoData.get("UserID"))) == UserInfor.getUserID(getContext())){
                MODE = "wode";
            }
        }

        return this.createView(inflater, container, savedInstanceState);
    }

    /**
     * Builds the list, the scroll-based paging and the swipe refresh, then starts the first load;
     * mSwipeLayout is assigned before getListData runs, because that method and its callbacks use
     * it.
     */
    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photoalbum_list, container, false);
        recycleViewList = (RecyclerView)view.findViewById(R.id.recycleViewList);
        recycleViewList.setFocusable(true);
        recycleViewList.setFocusableInTouchMode(true);
        recycleViewList.requestFocus();
        recycleViewList.setAdapter(listAdapter = new PhotoAlbumListAdapter(getActivity(),recycleViewList));
        recycleViewList.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down, which
                // marks the bottom as the trigger for loading more.
                if (!recyclerView.canScrollVertically(1)) {
                    // A next page is requested only when the current page number is not 1, the
                    // page info reports another page and no load is already showing its refresh
                    // indicator.
                    if(page.getPageNo() !=1) {
                        if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                            getListData(PhotoID);

                            // getListData has already read the page number into its parameters, so
                            // advancing it here affects only the next request; for example, a
                            // request for page 2 is sent, then pageNo becomes 3.
                            page.nextPage();
                        }
                    }
                }
            }
        });
        // The adapter receives the photo map and uses this fragment for both click and long-click
        // callbacks.
        listAdapter.setPhotoData(photoData);
        listAdapter.setOnClickListener(this);
        listAdapter.onLongClickListener = this;

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over with a fresh page object and an empty adapter, so the
                // reloaded first page does not add to old rows.
                page = new Guangchang(1,pageSize);
                listAdapter.removeAllData();
                getListData(PhotoID);
            }
        });

        getListData(PhotoID);

        return view;
    }

    /**
     * Sends one page request whose number, size and last request ID come from page; a reply
     * updates page, then appends its entries on the UI thread through a post on the swipe layout.
     */
    private void getListData(Integer PhotoID) {
        GHttpLoad<Guangchang> loader = new GHttpLoad<Guangchang>("/Say/Show", getContext(), Guangchang.class) {
            @Override
            public void postExecute(final Guangchang value) {
                mSwipeLayout.setRefreshing(false);
                // The page state is replaced by the server's paging info before the entries are
                // shown, which lets hasNextPage in the scroll listener use the latest totals.
                page.setPageInfo(value);
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {

                        for (Guangchang.Entity entity : value.getEntity()){
                            entity.setToUser(null);//清空每条记录附带的用户对象
                        }
                        
                        listAdapter.onDateChange(value.getEntity());

                        // Scrolls so that adapter position 1 sits at the top with zero offset,
                        // just below the first row, and then resets the flag so later loads do not
                        // scroll.
                        if(请求后滚动到列表){
                            请求后滚动到列表 = false;
                            LinearLayoutManager layoutManager=(LinearLayoutManager)recycleViewList.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(1,0);
                        }
                    }
                });
            }
            
          @Override
          public void onErrorExecute(){
              mSwipeLayout.setRefreshing(false);
          }
          
        };

        // SWV and See are always sent as 0; PhotoID limits the list to this photo.
        loader.addParam("SWV", 0);
        loader.addParam("See", 0);
        loader.addParam("PhotoID",PhotoID);
        loader.addParam("PageNo", page.getPageNo());
        loader.addParam("PageSize", page.getPageSize());
        loader.addParam("ReqID", page.getLastReqID());
        loader.addParam("AuthCode",UserInfor.getAuthCode(getContext()));

        // The spinner turns on before the request, and the scroll listener skips paging while it
        // shows, so two pages are not loaded at once.
        mSwipeLayout.setRefreshing(true);

        loader.parallel();
    }

    /**
     * Posts a text entry with ShowType 0 to the user stored under intent extra "0", then reloads
     * from page 1 on success.
     */
    public void 留言(String showContent) {

        GHttpLoad<Integer> loader = new GHttpLoad<Integer>("/Say/Add", getContext(), Integer.class) {
            @Override
            public void postExecute(Integer liulan) {
                page = new Guangchang(1,pageSize);
                listAdapter.removeAllData();
                getListData(PhotoID);
            }
        };
        
        loader.addParam("UserID", UserInfor.getUserID(getContext()));
        loader.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        loader.addParam("ToUserID", getActivity().getIntent().getIntExtra("0",0));
        loader.addParam("ShowType", 0);
        loader.addParam("IsPrivate",0);
        loader.addParam("PubFrom", 2);
        loader.addParam("CTxt", showContent);

        loader.parallel();
    }

    public Integer getPhotoID() {
        return PhotoID;
    }

    public void setPhotoID(Integer PhotoID) {
        this.PhotoID = PhotoID;
    }

    @Override
    public void onClick(View v) {//所有点击事件，都到这个方法
        // The tag must be a boxed Integer; cases 0 to 3 map to like, comment, follow and delete,
        // and any other value does nothing.
        int mode = (int) v.getTag();

        switch (mode){
            case 0:{//点赞
                // A user ID of -1 counts as logged out, so the action is replaced by a jump to
                // LoginActivity.
                if (UserInfor.getUserID(getContext()) !=-1) {
                    喜欢();
                }else{
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class,false,true);
                }
                break;
            }
            case 1:{//小类型的评论
                if (UserInfor.getUserID(getContext()) !=-1) {
                    ((PhotoAlbum)getActivity()).set发送评论的页面(this);
                }else{
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class,false,true);
                }
                break;
            }
            case 2:{//关注
                if (UserInfor.getUserID(getContext()) !=-1) {
                    关注();
                }else{
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class,false,true);
                }
                break;
            }
            case 3:{//删除一张照片
                删除一张照片();
                break;
            }
        }
    }
    @Override
    public boolean onLongClick(View v) {
        // The long-pressed view carries a Hymodel whose name is passed to the comment page, unlike
        // the short comment click in onClick case 1.
        JumptoHuiyuanYuandiHelper.Hymodel htag = (JumptoHuiyuanYuandiHelper.Hymodel) v.getTag();

        if (UserInfor.getUserID(getContext()) !=-1) {
            ((PhotoAlbum)getActivity()).set发送评论的页面(this,htag.name);
        }else{
            ActivityUtils.activityJump(getActivity(), LoginActivity.class,false,true);
        }
        return true;
    }

    /**
     * Likes this photo (ImgID) for the user in intent extra "2"; on success it reloads from page 1
     * and requests the scroll to position 1.
     */
    public void 喜欢(){
        GHttpLoad<Integer> loader = new GHttpLoad<Integer>("/Space/AddBPhoto", getContext(), Integer.class) {
            @Override
            public void postExecute(Integer aBoolean) {
                page = new Guangchang(1,pageSize);
                listAdapter.removeAllData();

                getListData(PhotoID);
                请求后滚动到列表 = true;
            }
        };

        loader.addParam("UserID", UserInfor.getUserID(getContext()));
        loader.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        loader.addParam("ToUserID", getActivity().getIntent().getIntExtra("2",0));
        loader.addParam("ImgID", PhotoID);

        loader.parallel();
    }

    /**
     * Posts a comment with ShowType 5 on this photo, sending the intent extra "2" user as
     * ToUserID; success reloads from page 1 and requests the scroll.
     */
    public void 评论( String str ){
        GHttpLoad<Integer> loader = new GHttpLoad<Integer>("/Say/Add", getContext(), Integer.class) {
            @Override
            public void postExecute(Integer value) {

                page = new Guangchang(1,pageSize);
                listAdapter.removeAllData();
                getListData(PhotoID);
                请求后滚动到列表 = true;
            }
        };

        loader.addParam("UserID", UserInfor.getUserID(getContext()));
        loader.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        loader.addParam("ToUserID", getActivity().getIntent().getIntExtra("2",0));
        loader.addParam("ImgID", PhotoID);
        loader.addParam("ShowType",5);
        loader.addParam("CTxt",str);

        loader.parallel();
    }

    /**
     * Follows the user in intent extra "2" from the current user; the reply status decides between
     * a message dialog and FocusAddHelper.success.
     */
    private void 关注() {
        GHttpLoad<PlusGuanzhu> loader = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", getContext(), PlusGuanzhu.class) {
            @Override
            public void postExecute(PlusGuanzhu plusGuanzhu) {
                // An St value without "F03" is shown as the server's Msg text, and one containing
                // "F03" goes to FocusAddHelper.success.
                if(plusGuanzhu.getSt().indexOf("F03")==-1){
                    DialogHelper.oneLineDialog(getActivity(),"\n" + plusGuanzhu.getMsg());
                    
                }else{
                    FocusAddHelper.success(getActivity(), getActivity().getIntent().getIntExtra("2", 0));
                }
            }
            @Override
            public void onError(String errTxt) {
                // Error codes A00016 (already followed) and A00017 (follow limit reached) each
                // show their own dialog; other error texts show nothing here.
                if (errTxt.indexOf("A00016")!=-1){
                    DialogHelper.oneLineDialog(getActivity(),"\n已关注过了 ！");
                }
                if (errTxt.indexOf("A00017")!=-1){
                    DialogHelper.oneLineDialog(getActivity(),"\n超过最大关注数目 ！");
                }
            }
        };
        
        loader.addParam("UserID1", UserInfor.getUserID(getContext()));
        loader.addParam("UserID2", getActivity().getIntent().getIntExtra("2",0));
        loader.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        
        loader.parallel();
    }

    /**
     * Deletes the photo whose ID is PhotoID, then shows a success dialog and calls the parent's
     * UserPhoto.
     */
    public void 删除一张照片() {
        GHttpLoad<Integer> loader = new GHttpLoad<Integer>("/User/DelPhoto", getContext(), Integer.class) {
            @Override
            public void postExecute(Integer integer) {
                DialogHelper.oneLineDialog(getActivity(),"\n报告主人：照片删除成功了 ！");
                // father is set only through newInstance or setFather, so it must be set before a
                // delete succeeds.
                father.UserPhoto();
            }
        };

        loader.addParam("UserID", UserInfor.getUserID(getContext()));
        loader.addParam("AuthCode",UserInfor.getAuthCode(getContext()));
        loader.addParam("PhID",PhotoID);

        loader.parallel();

    }

    public Map<String, Object> getPhotoData() {
        return photoData;
    }

    public void setPhotoData(Map<String, Object> photoData) {
        this.photoData = photoData;
    }

    public PhotoAlbum getFather() {
        return father;
    }

    public void setFather(PhotoAlbum father) {
        this.father = father;
    }

}
