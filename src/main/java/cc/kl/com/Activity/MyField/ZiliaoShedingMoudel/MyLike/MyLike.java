/*
 * An Android screen that shows and edits a user's "likes" in ten categories, such as songs,
 * singers, films, books, apps, restaurants, dishes, places and cities. onCreate binds the ten
 * rows, then asks /TagLike/Show for the current values and writes each one into its row. Tapping a
 * row opens a ZsgdDialog whose title and prompts come from the title, text and text1 arrays,
 * picked by the TagState chosen. Confirming puts the typed text into the row and sends it to
 * /TagLike/AddOrEdit with a numeric category code. If the server does not answer 1, the row is
 * cleared again.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLike;

import RaldaTor.evnotec.online.MyYuandi;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Dialog.ZsgdDialog;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.DensityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

/**
 * Serves as the click listener for the save button and for all ten row containers; each click goes
 * to onClick and is dispatched on the view id.
 */
public class MyLike extends ActivityBase implements View.OnClickListener {

    /**
     * Bound to R.id.next in the activity layout; tapping it only closes the screen, because each
     * edit is already sent when its dialog is confirmed.
     */
    private TextView 保存;
    /**
     * Container whose height is set at runtime in findViewById; the layout params are cast to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    private LinearLayout size;
    /**
     * Each category has three views: an _ll row container that takes the click, a _zi_tv label,
     * and a _tv value view that shows the saved text.
     */
    private LinearLayout mylike_song_ll;
    private TextView mylike_song_zi_tv;
    private TextView mylike_song_tv;
    private LinearLayout mylike_singer_ll;
    private TextView mylike_singer_zi_tv;
    private TextView mylike_singer_tv;
    private LinearLayout mylike_mov_ll;
    private TextView mylike_mov_zi_tv;
    private TextView mylike_mov_tv;
    private LinearLayout mylike_actor_ll;
    private TextView mylike_actor_zi_tv;
    private TextView mylike_actor_tv;
    private LinearLayout mylike_book_ll;
    private TextView mylike_book_zi_tv;
    private TextView mylike_book_tv;
    private LinearLayout mylike_mobApp_ll;
    private TextView mylike_mobApp_zi_tv;
    private TextView mylike_mobApp_tv;
    private LinearLayout mylike_eatery_ll;
    private TextView mylike_eatery_zi_tv;
    private TextView mylike_eatery_tv;
    private LinearLayout mylike_meal_ll;
    private TextView mylike_meal_zi_tv;
    private TextView mylike_meal_tv;
    private LinearLayout mylike_scenic_ll;
    private TextView mylike_scenic_zi_tv;
    private TextView mylike_scenic_tv;
    private LinearLayout mylike_city_ll;
    private TextView mylike_city_zi_tv;
    private TextView mylike_city_tv;

    /**
     * Dialog titles, one per category; the index matches the TagState order (0 = songs, 9 =
     * cities), and Dialog relies on that alignment.
     */
    private String[] title = new String[]{"我喜欢的歌曲",
            "我喜欢的歌星", "我喜欢的影视","我喜欢的演员"
            ,"我喜欢的书籍","我喜欢的APP","我喜欢的餐馆","我喜欢点的菜"
            ,"我喜欢的公园","我喜欢的城市"};
    /**
     * Main prompt shown above the input box, indexed the same way as title.
     */
    private String[] text = new String[]{"听过的歌曲中，\n你最喜欢哪几首？",
            "中外歌星里，\n你最喜欢听谁的歌？", "看过的电影和电视剧中，\n你最喜欢哪几部？","在影视明星中，\n你最喜欢谁的表演？"
            ,"看过的书籍中，\n你最喜欢哪几本？","新闻、音乐、视频、导航等APP中，\n每一类你最喜欢哪个？",
    "北京的餐馆中，\n你最喜欢哪几家？","在饭店就餐时，\n你最喜欢点的菜有哪些？",
            "到过的景点和公园中，\n你最喜欢或最常去哪几个？","去过的城市中，\n你最喜欢哪几个？"};
    /**
     * Smaller hint under the input asking for at most five entries separated by commas; it is only
     * shown, and nothing in the code enforces the limit or the format.
     */
    private String[] text1 = new String[]{"不要超过五首歌，每首歌之间用逗号隔开",
            "不要超过五个歌星，每个歌星之间用逗号隔开", "不要超过五部，每部之间用逗号隔开"
            ,"不要超过五个明星，每个明星之间用逗号隔开", "不要超过五本书，每本书之间用逗号隔开"
            ,"不要超过五个APP，每个APP之间用逗号隔开", "不要超过五家餐馆，每个餐馆之间用逗号隔开"
            ,"不要超过五个菜，每个菜之间用逗号隔开", "不要超过五个景点，每个景点之间用逗号隔开"
            ,"不要超过五个城市，每个城市之间用逗号隔开"};




    /**
     * Left empty; onCreate still calls it after findViewById, and all view setup happens in
     * findViewById.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before findViewById runs, since every lookup below reads
        // from it.
        this.addViewFillInRoot(R.layout.activity_mylike);
        this.setNavTitleText("我喜欢的");
        this.setNavBackButton();

        // Views are bound first and getMyTag runs last, because its callback writes into the _tv
        // fields and needs them to be assigned.
        findViewById();
        initView();

        getMyTag();
    }

    // 初始化控件 引用ID
    @Override
    protected void findViewById() {
        // Each cast assumes the layout uses the matching widget type for that id; a different
        // widget type would throw ClassCastException here.
        this.保存 = (TextView) findViewById(R.id.next);
        this.保存.setOnClickListener(this);
        this.size = (LinearLayout) findViewById(R.id.size);
        this.mylike_song_ll = (LinearLayout) findViewById(R.id.mylike_song_ll);
        this.mylike_singer_ll = (LinearLayout) findViewById(R.id.mylike_singer_ll);
        this.mylike_mov_ll = (LinearLayout) findViewById(R.id.mylike_mov_ll);
        this.mylike_actor_ll = (LinearLayout) findViewById(R.id.mylike_actor_ll);
        this.mylike_book_ll = (LinearLayout) findViewById(R.id.mylike_book_ll);
        this.mylike_mobApp_ll = (LinearLayout) findViewById(R.id.mylike_mobApp_ll);
        this.mylike_eatery_ll = (LinearLayout) findViewById(R.id.mylike_eatery_ll);
        this.mylike_meal_ll = (LinearLayout) findViewById(R.id.mylike_meal_ll);
        this.mylike_scenic_ll = (LinearLayout) findViewById(R.id.mylike_scenic_ll);
        this.mylike_city_ll = (LinearLayout) findViewById(R.id.mylike_city_ll);


        this.mylike_song_zi_tv = (TextView) findViewById(R.id.mylike_song_zi_tv);
        this.mylike_singer_zi_tv = (TextView) findViewById(R.id.mylike_singer_zi_tv);
        this.mylike_mov_zi_tv = (TextView) findViewById(R.id.mylike_mov_zi_tv);
        this.mylike_actor_zi_tv = (TextView) findViewById(R.id.mylike_actor_zi_tv);
        this.mylike_book_zi_tv = (TextView) findViewById(R.id.mylike_book_zi_tv);
        this.mylike_mobApp_zi_tv = (TextView) findViewById(R.id.mylike_mobApp_zi_tv);
        this.mylike_eatery_zi_tv = (TextView) findViewById(R.id.mylike_eatery_zi_tv);
        this.mylike_meal_zi_tv = (TextView) findViewById(R.id.mylike_meal_zi_tv);
        this.mylike_scenic_zi_tv = (TextView) findViewById(R.id.mylike_scenic_zi_tv);
        this.mylike_city_zi_tv = (TextView) findViewById(R.id.mylike_city_zi_tv);


        this.mylike_song_tv = (TextView) findViewById(R.id.mylike_song_tv);
        this.mylike_singer_tv = (TextView) findViewById(R.id.mylike_singer_tv);
        this.mylike_mov_tv = (TextView) findViewById(R.id.mylike_mov_tv);
        this.mylike_actor_tv = (TextView) findViewById(R.id.mylike_actor_tv);
        this.mylike_book_tv = (TextView) findViewById(R.id.mylike_book_tv);
        this.mylike_mobApp_tv = (TextView) findViewById(R.id.mylike_mobApp_tv);
        this.mylike_eatery_tv = (TextView) findViewById(R.id.mylike_eatery_tv);
        this.mylike_meal_tv = (TextView) findViewById(R.id.mylike_meal_tv);
        this.mylike_scenic_tv = (TextView) findViewById(R.id.mylike_scenic_tv);
        this.mylike_city_tv = (TextView) findViewById(R.id.mylike_city_tv);


        // Only the row containers are clickable, so a tap anywhere on a row opens that category's
        // dialog.
        this.mylike_song_ll.setOnClickListener(this);
        this.mylike_singer_ll.setOnClickListener(this);
        this.mylike_mov_ll.setOnClickListener(this);
        this.mylike_actor_ll.setOnClickListener(this);
        this.mylike_book_ll.setOnClickListener(this);
        this.mylike_mobApp_ll.setOnClickListener(this);
        this.mylike_eatery_ll.setOnClickListener(this);
        this.mylike_meal_ll.setOnClickListener(this);
        this.mylike_scenic_ll.setOnClickListener(this);
        this.mylike_city_ll.setOnClickListener(this);

        // All twenty labels and value views get the same text size, taken from
        // SetView.WindowsWidthMultiple with the factor given, so the size is computed at runtime
        // rather than fixed in the layout.
        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(),0.0375F)
        ,mylike_song_zi_tv,mylike_singer_zi_tv,mylike_mov_zi_tv,mylike_actor_zi_tv,mylike_book_zi_tv
        ,mylike_mobApp_zi_tv,mylike_eatery_zi_tv,mylike_meal_zi_tv,mylike_scenic_zi_tv,mylike_city_zi_tv
        ,mylike_song_tv,mylike_singer_tv,mylike_mov_tv,mylike_actor_tv,mylike_book_tv
        ,mylike_mobApp_tv,mylike_eatery_tv,mylike_meal_tv,mylike_scenic_tv,mylike_city_tv);
        ((FrameLayout.LayoutParams)size.getLayoutParams()).height = SetView.WindowsWidthMultiple(this,1.4434028F);

    }


    /**
     * 获取我的标签
     */
    private void getMyTag(){
        // Fetches the user's saved likes; the callback copies each field of the MyYuandi result
        // into its value view, so the display mirrors the server copy on entry.
        GHttpLoad<MyYuandi> myYuandiGHttpLoad = new GHttpLoad<MyYuandi>("/TagLike/Show",this,MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi info) {
                mylike_song_tv.setText(info.getSong());
                mylike_singer_tv.setText(info.getSinger());
                mylike_mov_tv.setText(info.getMov());
                mylike_actor_tv.setText(info.getActor());
                mylike_book_tv.setText(info.getBook());
                mylike_mobApp_tv.setText(info.getMobApp());
                mylike_eatery_tv.setText(info.getEatery());
                mylike_meal_tv.setText(info.getMeal());
                mylike_scenic_tv.setText(info.getScenic());
                mylike_city_tv.setText(info.getCity());
            }
        };
        // The request sends only UserID, unlike the save request, which also sends AuthCode.
        myYuandiGHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        // Started with parallel(), while setLike uses execute().
        myYuandiGHttpLoad.parallel();
    }

    @Override
    public void onClick(View v) {
        // Maps each clicked id to a TagState, so a row and its dialog always refer to the same
        // category.
        switch (v.getId()) {
            case R.id.next:
                finish();
                break;
            case R.id.mylike_song_ll://喜欢的歌曲
                Dialog(MyLike.TagState.喜欢的歌曲);
                break;
            case R.id.mylike_singer_ll://喜欢的歌星
                Dialog(MyLike.TagState.喜欢的歌星);
                break;
            case R.id.mylike_mov_ll://喜欢的影视
                Dialog(MyLike.TagState.喜欢的影视);
                break;
            case R.id.mylike_actor_ll://喜欢的演员
                Dialog(MyLike.TagState.喜欢的演员);
                break;
            case R.id.mylike_book_ll://喜欢的书籍
                Dialog(MyLike.TagState.喜欢的书籍);
                break;
            case R.id.mylike_mobApp_ll://喜欢的APP
                Dialog(MyLike.TagState.喜欢的APP);
                break;
            case R.id.mylike_eatery_ll://喜欢的餐馆
                Dialog(MyLike.TagState.喜欢的餐馆);
                break;
            case R.id.mylike_meal_ll://喜欢点的菜
                Dialog(MyLike.TagState.喜欢点的菜);
                break;
            case R.id.mylike_scenic_ll://喜欢的景点
                Dialog(MyLike.TagState.喜欢的景点);
                break;
            case R.id.mylike_city_ll://喜欢的城市
                Dialog(MyLike.TagState.喜欢的城市);
                break;

        }

    }

    /**
     * 弹出编辑标签的对话框
     *
     * @param 标签状态 要编辑的标签类别
     */
    private void Dialog(MyLike.TagState 标签状态) {
        // A new dialog and a freshly inflated content view are built on each call, so nothing
        // typed in an earlier dialog carries over.
        final ZsgdDialog klDialog = new ZsgdDialog(this);
        View view=getLayoutInflater().inflate(R.layout.dialog_mytag_base,null);
        LinearLayout.LayoutParams vp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fills the width and centres the content, with 25 dp of side padding turned into pixels
        // by DensityUtils.dip2px.
        vp.gravity =Gravity.CENTER; //属性居中
        view.setLayoutParams(vp); //父LinearLayout容器的布局
        // Turns off fake bold on the dialog's own title text.
        klDialog.title.getPaint().setFakeBoldText(false);
        view.setPadding(DensityUtils.dip2px(this,25),0,DensityUtils.dip2px(this,25),0);

        // The two prompts, the confirm button and the input box are looked up in the inflated
        // view, not the activity; its confirm button shares the id R.id.next but gets its own
        // listener below.
        final TextView 输入框提示字1= (TextView) view.findViewById(R.id.提示字1);
        TextView 输入框提示字= (TextView) view.findViewById(R.id.提示字);
        TextView 确定 = (TextView) view.findViewById(R.id.next);
        final EditText 输入框= (EditText) view.findViewById(R.id.输入框);
        ((LinearLayout.LayoutParams)输入框.getLayoutParams()).height=SetView.WindowsWidthMultiple(this,0.26592326F);
        ((LinearLayout.LayoutParams)输入框.getLayoutParams()).bottomMargin=SetView.WindowsWidthMultiple(this,0.041079137F);
        ((LinearLayout.LayoutParams)输入框提示字1.getLayoutParams()).bottomMargin=SetView.WindowsWidthMultiple(this,0.04791367F);
        ((LinearLayout.LayoutParams)确定.getLayoutParams()).height = SetView.WindowsWidthMultiple(this,0.09592326F);
        // Input and main prompt share one computed size, and the hint below gets a smaller factor.
        SetView.setTextSize(SetView.WindowsWidthMultiple(this,0.040573142F),输入框提示字,输入框);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this,0.035731416F),输入框提示字1);
        // Each case uses the array index that equals the category's position in TagState; adding a
        // category means extending all three arrays and both switches.
        switch (标签状态) {
            case 喜欢的歌曲:
                klDialog.setTitle(title[0], getResources().getColor(R.color.black));//设置标题
                输入框提示字.setText(text[0]);//设置输入框提示字
                输入框提示字1.setText(text1[0]);//设置输入框提示字1;
                break;
            case 喜欢的歌星:
                klDialog.setTitle(title[1], getResources().getColor(R.color.black));
                输入框提示字.setText(text[1]);
                输入框提示字1.setText(text1[1]);
                break;
            case 喜欢的影视:
                klDialog.setTitle(title[2], getResources().getColor(R.color.black));
                输入框提示字.setText(text[2]);
                输入框提示字1.setText(text1[2]);
                break;
            case 喜欢的演员:
                klDialog.setTitle(title[3], getResources().getColor(R.color.black));
                输入框提示字.setText(text[3]);
                输入框提示字1.setText(text1[3]);
                break;
            case 喜欢的书籍:
                klDialog.setTitle(title[4], getResources().getColor(R.color.black));
                输入框提示字.setText(text[4]);
                输入框提示字1.setText(text1[4]);
                break;
            case 喜欢的APP:
                klDialog.setTitle(title[5], getResources().getColor(R.color.black));
                输入框提示字.setText(text[5]);
                输入框提示字1.setText(text1[5]);
                break;
            case 喜欢的餐馆:
                klDialog.setTitle(title[6], getResources().getColor(R.color.black));
                输入框提示字.setText(text[6]);
                输入框提示字1.setText(text1[6]);
                break;
            case 喜欢点的菜:
                klDialog.setTitle(title[7], getResources().getColor(R.color.black));
                输入框提示字.setText(text[7]);
                输入框提示字1.setText(text1[7]);
                break;
            case 喜欢的景点:
                klDialog.setTitle(title[8], getResources().getColor(R.color.black));
                输入框提示字.setText(text[8]);
                输入框提示字1.setText(text1[8]);
                break;
            case 喜欢的城市:
                klDialog.setTitle(title[9], getResources().getColor(R.color.black));
                输入框提示字.setText(text[9]);
                输入框提示字1.setText(text1[9]);
                break;
        }

        // The content view must be attached before show() at the end of this method.
        klDialog.setMiddleContentView(view);
        确定.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full-width commas are turned into ASCII commas before use; for example "晴天，七里香"
                // becomes "晴天,七里香", and that form is both shown and sent. Empty input is still
                // sent as an empty string.
                String str=输入框.getText().toString().replace("，",",");

                // The category's value view is updated at once, before the server answers, and is
                // cleared by setLike's callback if the save fails.
                switch (标签状态) {

                    case 喜欢的歌曲:
                        mylike_song_tv.setText(str);
                        // The last argument is the category code sent as TagTy: songs 3, singers
                        // 1, films 4, actors 5, books 6, apps 11, restaurants 7, dishes 8, places
                        // 9, cities 10. The codes do not follow the enum order, so they must be
                        // kept in step with the server by hand.
                        setLike(mylike_song_tv,str,3);
                        break;
                    case 喜欢的歌星:
                        mylike_singer_tv.setText(str);
                        setLike(mylike_singer_tv,str,1);
                        break;
                    case 喜欢的影视:
                        mylike_mov_tv.setText(str);
                        setLike(mylike_mov_tv,str,4);
                        break;
                    case 喜欢的演员:
                        mylike_actor_tv.setText(str);
                        setLike(mylike_actor_tv,str,5);
                        break;
                    case 喜欢的书籍:
                        mylike_book_tv.setText(str);
                        setLike(mylike_book_tv,str,6);
                        break;
                    case 喜欢的APP:
                        mylike_mobApp_tv.setText(str);
                        setLike(mylike_mobApp_tv,str,11);
                        break;
                    case 喜欢的餐馆:
                        mylike_eatery_tv.setText(str);
                        setLike(mylike_eatery_tv,str,7);
                        break;
                    case 喜欢点的菜:
                        mylike_meal_tv.setText(str);
                        setLike(mylike_meal_tv,str,8);
                        break;
                    case 喜欢的景点:
                        mylike_scenic_tv.setText(str);
                        setLike(mylike_scenic_tv,str,9);
                        break;
                    case 喜欢的城市:
                        mylike_city_tv.setText(str);
                        setLike(mylike_city_tv,str,10);
                        break;
                }
                // The dialog closes right after the request starts, without waiting for the
                // result, so the toast from setLike appears after it is gone.
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    /**
     * 提交我的标签
     */
    private void setLike(final TextView view, String STag, int TagTy){
        // Sends one category's text; a result of 1 shows a success toast, and any other value
        // clears the passed view and shows a failure toast. A failed save therefore shows an empty
        // row, not the previous value.
        GHttpLoad<Integer> addOrEdit = new GHttpLoad<Integer>("/TagLike/AddOrEdit", this, Integer.class) {
            @Override
            public void postExecute(Integer integer) {
                if (integer == 1){
                    Toast.makeText(MyLike.this.getBaseContext(),"保存成功",Toast.LENGTH_SHORT).show();
                }else {
                    view.setText("");
                    Toast.makeText(MyLike.this.getBaseContext(),"保存失败",Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Identifies the user and carries the AuthCode along with the tag text and its category
        // code.
        addOrEdit.addParam("UserID", UserInfor.getUserID(this));
        addOrEdit.addParam("AuthCode",UserInfor.getAuthCode(this));
        addOrEdit.addParam("STag", STag);
        addOrEdit.addParam("TagTy", TagTy);
        addOrEdit.execute();
    }

    /**
     * Categories in the same order as the title, text and text1 arrays; Dialog picks array indices
     * by this order, while the server code is chosen separately in the confirm handler.
     */
    enum TagState {

        喜欢的歌曲,
        喜欢的歌星,
        喜欢的影视,
        喜欢的演员,
        喜欢的书籍,
        喜欢的APP,
        喜欢的餐馆,
        喜欢点的菜,
        喜欢的景点,
        喜欢的城市
    }

}
