/*
 * Binds chat messages into three row layouts for a BaseRecyclerViewAdapterHelper adapter: a title
 * row with both users' head pictures, incoming rows and outgoing rows. For text, convert first
 * scans a scratch copy of the message for emoji tags and lays image spans over the same offsets of
 * a SpannableString. It then picks what the row shows: a phrase image when any phrase tag occurs,
 * a picture when the item carries one, or else the spanned text with an optional flower image or a
 * location card. The location card requests its static map only once the map view has been
 * measured. Tag strings and resource ids sit in parallel arrays indexed alike.
 */
package cc.kl.com.Activity.HuiyuanField;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatEntity.Entity, BaseViewHolder> {

    /**
     * Head picture URL for byUserHeadIv in the title row; set only by the constructor.
     */
    private String byUserHeadPic = "";

    /**
     * Head picture URL for userHeadIv in the title row.
     */
    private String userHeadPic = "";

    /**
     * Emoji images, parallel to bqstrs: the tag at index i is drawn with the resource at index i,
     * so both arrays must grow in the same order.
     */
    private int[] bqstrs_rids = {R.mipmap.bq_101, R.mipmap.bq_102, R.mipmap.bq_103, R.mipmap.bq_104, R.mipmap.bq_105, R.mipmap.bq_106, R.mipmap.bq_107, R.mipmap.bq_108, R.mipmap.bq_201, R.mipmap.bq_202, R.mipmap.bq_203, R.mipmap.bq_204, R.mipmap.bq_205, R.mipmap.bq_206, R.mipmap.bq_207, R.mipmap.bq_208, R.mipmap.bq_301, R.mipmap.bq_302, R.mipmap.bq_303, R.mipmap.bq_304, R.mipmap.bq_305, R.mipmap.bq_306, R.mipmap.bq_307, R.mipmap.bq_308, R.mipmap.bq_401, R.mipmap.bq_402, R.mipmap.bq_403, R.mipmap.bq_404, R.mipmap.bq_405, R.mipmap.bq_406, R.mipmap.bq_407, R.mipmap.bq_408, R.mipmap.bq_501, R.mipmap.bq_502, R.mipmap.bq_503, R.mipmap.bq_504, R.mipmap.bq_505, R.mipmap.bq_506, R.mipmap.bq_507, R.mipmap.bq_508, R.mipmap.bq_601, R.mipmap.bq_602, R.mipmap.bq_603, R.mipmap.bq_604, R.mipmap.bq_605, R.mipmap.bq_606, R.mipmap.bq_607, R.mipmap.bq_608, R.mipmap.bq_701, R.mipmap.bq_702, R.mipmap.bq_703, R.mipmap.bq_704, R.mipmap.bq_705};
    /**
     * Each tag is '[表情:' plus a one- to three-character name plus ']', which is what the length
     * check in convert relies on; in '[表情:微笑]' the ']' sits 6 characters after the '['.
     */
    private String[] bqstrs = {"[表情:微笑]", "[表情:喜欢]", "[表情:鬼脸]", "[表情:害羞]", "[表情:尴尬]", "[表情:睡觉]", "[表情:哭]", "[表情:生病]", "[表情:点赞]", "[表情:耶]", "[表情:OK]", "[表情:鼓掌]", "[表情:花]", "[表情:结婚]", "[表情:情侣]", "[表情:约见]", "[表情:心]", "[表情:伤心]", "[表情:女]", "[表情:男]", "[表情:汽车]", "[表情:房子]", "[表情:钱]", "[表情:红包]", "[表情:做饭]", "[表情:吃饭]", "[表情:喝水]", "[表情:咖啡]", "[表情:狗]", "[表情:猫]", "[表情:手机]", "[表情:没电]", "[表情:出租车]", "[表情:飞机]", "[表情:火车]", "[表情:跑]", "[表情:乒乓球]", "[表情:游泳]", "[表情:羽毛球]", "[表情:足球]", "[表情:晴天]", "[表情:下雨]", "[表情:下雪]", "[表情:伞]", "[表情:蛋糕]", "[表情:礼物]", "[表情:药]", "[表情:医院]", "[表情:看书]", "[表情:出差]", "[表情:开会]", "[表情:感叹]", "[表情:疑问]"};

    /**
     * Phrase images, parallel to dystrs by index.
     */
    private int[] dystrs_rids=new int[]{R.mipmap.dy_101, R.mipmap.dy_102, R.mipmap.dy_103, R.mipmap.dy_201, R.mipmap.dy_202, R.mipmap.dy_203, R.mipmap.dy_301, R.mipmap.dy_302, R.mipmap.dy_303, R.mipmap.dy_401, R.mipmap.dy_402, R.mipmap.dy_403, R.mipmap.dy_501, R.mipmap.dy_502, R.mipmap.dy_503, R.mipmap.dy_601, R.mipmap.dy_602, R.mipmap.dy_603, R.mipmap.dy_701, R.mipmap.dy_702, R.mipmap.dy_703, R.mipmap.dy_801, R.mipmap.dy_802, R.mipmap.dy_803, R.mipmap.dy_901, R.mipmap.dy_902, R.mipmap.dy_903, R.mipmap.dy_911, R.mipmap.dy_912, R.mipmap.dy_913, R.mipmap.dy_921, R.mipmap.dy_922};
    /**
     * A message containing any of these tags is shown only as the matching image from dystrs_rids.
     */
    private String[] dystrs = new String[]{"[短语:你好]", "[短语:嗯嗯]", "[短语:好哒]", "[短语:哈哈]", "[短语:可以呀]", "[短语:谢谢]", "[短语:你说的对]", "[短语:不好意思]", "[短语:我们加微信吧]", "[短语:我错了]", "[短语:今晚见]", "[短语:明天见]", "[短语:今晚干嘛]", "[短语:明天你有空吗]", "[短语:周末你都干什么]", "[短语:你生日哪天]", "[短语:你想找啥样的]", "[短语:你住哪儿]", "[短语:你真漂亮呀]", "[短语:你好帅耶]", "[短语:你干啥工作的]", "[短语:咱两是老乡]", "[短语:咱两是同行呀]", "[短语:我们是校友呢]", "[短语:几点下班]", "[短语:我们一起吃个饭呗]", "[短语:我请你看电影好吗]", "[短语:与你聊天很开心]", "[短语:认识你很高兴]", "[短语:你几点睡觉]", "[短语:我要睡觉了]", "[短语:再见]"};

    /**
     * Maps each ChatEntity type to its layout; the list starts empty.
     */
    public ChatAdapter(String byUserHeadPic, String userHeadPic) {
        super(new ArrayList<>());
        addItemType(ChatEntity.TYPE_TITLE, R.layout.item_chat_title_view);
        addItemType(ChatEntity.TYPE_LEFT, R.layout.item_chat_left_view);
        addItemType(ChatEntity.TYPE_RIGHT, R.layout.item_chat_right_view);
        this.byUserHeadPic = byUserHeadPic;
        this.userHeadPic = userHeadPic;
    }

    /**
     * Runs for every bound row. Views are recycled, so each branch sets the visibility of every
     * optional view rather than relying on defaults.
     */
    @Override
    protected void convert(final BaseViewHolder helper, ChatEntity.Entity item) {
        final TextView tv = helper.itemView.findViewById(R.id.msgTv);
        // spannableString keeps the original text while CTxt is a scratch copy whose brackets get
        // overwritten. The replacements keep the length, so indexes found in CTxt point at the
        // same characters in spannableString.
        SpannableString spannableString = new SpannableString(item.getCTxt());
        String CTxt = item.getCTxt();
        if (item.Pic == null) {
            if (item.getCTxt().contains("[表情:")) {
                int start = 0;
                int end = 0;
                // Each pass handles the first remaining '[表情:' and then masks one '[' and one ']'
                // with 'a', so that tag is not found again.
                while (CTxt.contains("[表情:")) {
                    start = CTxt.indexOf("[表情:");
                    end = CTxt.indexOf("]");
                    System.out.println("start==" + start);
                    System.out.println("end==" + end);
                    boolean isbq = false;
                    // Only names of 1 to 3 characters can match: '[表情:哭]' gives 5, '[表情:乒乓球]'
                    // gives 7.
                    if (!(end - start == 5 || end - start == 6 || end - start == 7)) {
                        // 长度不符合表情格式，屏蔽这一对括号后继续查找
                        CTxt = CTxt.replaceFirst("\\[", "a").replaceFirst("]", "a");
                        continue;
                    } else {
                        for (int i = 0; i < bqstrs.length; i++) {
                            // substring(start, end + 1) includes both brackets, so it can be
                            // compared with whole tags.
                            if (CTxt.substring(start, end + 1).equals(bqstrs[i])) {
                                isbq = true;
                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), bqstrs_rids[i]);
                                CenterAlignImageSpan span = new CenterAlignImageSpan(bitmap);
                                // Integer division runs first, so a 45px line height gives 45/8=5,
                                // 5*5=25px square.
                                span.getDrawable().setBounds(0, 0, tv.getLineHeight() / 8 * 5, tv.getLineHeight() / 8 * 5);
                                // The span covers the whole tag including ']', so the image is
                                // drawn in place of those characters.
                                spannableString.setSpan(span, start, end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                CTxt = CTxt.replaceFirst("\\[", "a").replaceFirst("]", "a");
                                System.out.println("CTxt1==" + CTxt);
                                break;
                            }
                        }
                    }
                    // A tag of valid length that is not in bqstrs is masked too, so the search
                    // moves past it and its text stays visible.
                    if (!isbq) {
                        CTxt = CTxt.replaceFirst("\\[", "a").replaceFirst("]", "a");
                    }
                    System.out.println("CTxt1==" + CTxt);
                }
            }
        }
        switch (helper.getItemViewType()) {
            case ChatEntity.TYPE_TITLE:
                // The title row only shows the two head pictures and makes byUserHeadIv clickable.
                helper.addOnClickListener(R.id.byUserHeadIv);
                Glide.with(mContext).load(byUserHeadPic).apply(ImageOptions.getRoundedRequestOption(mContext)).into((ImageView) helper.getView(R.id.byUserHeadIv));
                Glide.with(mContext).load(userHeadPic).apply(ImageOptions.getRoundedRequestOption(mContext)).into((ImageView) helper.getView(R.id.userHeadIv));
                break;
            case ChatEntity.TYPE_LEFT:
                // Plain user messages show name, age with '岁' and education; staff messages show
                // staff name and store. Both end with the sender's level name, separated by double
                // tabs.
                if (item.Staff == null) {
                    ChatEntity.SayUser sayUser = item.getSayUser();
                    helper.setText(R.id.userInfoTv, sayUser.getUserName() + "\t\t" + sayUser.getAge() + "岁\t\t" + sayUser.getEdu() + "\t\t" + item.getSayUser().getUserLvName());

                } else {
                    helper.setText(R.id.userInfoTv, item.Staff.getStaffName() + "\t\t" + item.Staff.getStore() + "\t\t" + item.getSayUser().getUserLvName());
                }
                // The sender's head picture goes into byUserHeadIv on incoming rows.
                ImageOptions.showImage(item.SayUser.getHeadPic(), (ImageView) helper.getView(R.id.byUserHeadIv), ImageOptions.getMyOptionAdapt_Cache(), null);
                if (item.Pic == null) {
                    // Phrase lookup on the original text: the first dystrs entry found anywhere in
                    // it wins, in array order, even if other text surrounds it.
                    int postion = -1;
                    for (int i = 0; i < dystrs.length; i++) {
                        if (spannableString.toString().contains(dystrs[i])) {
                            postion = i;
                            break;
                        }
                    }
                    if (postion != -1) {
                        // A phrase replaces the whole bubble, so text, picture, location and
                        // flower views are all removed from the layout.
                        helper.setGone(R.id.msgTv, false);
                        helper.setGone(R.id.msgRl, false);
                        helper.setGone(R.id.msgIv, false);
                        helper.setVisible(R.id.msgdy, true);
                        helper.setGone(R.id.loc_ll, false);
                        helper.setGone(R.id.chat_flower, false);
                        Glide.with(mContext).load(dystrs_rids[postion]).into((ImageView) helper.getView(R.id.msgdy));
                    } else {
                        // Plain text path: later checks may overwrite the text set here.
                        helper.setVisible(R.id.msgTv, true);
                        helper.setVisible(R.id.msgRl, true);
                        helper.setGone(R.id.msgIv, false);
                        helper.setGone(R.id.msgdy, false);
                        helper.setGone(R.id.loc_ll, false);
                        helper.setGone(R.id.chat_flower, false);
                        tv.setText(spannableString);
                        // The flower marker is stripped and a flower image shown. The new text is
                        // a plain String, so it carries no emoji spans.
                        if (spannableString.toString().contains("[送花:送朵花]")) {
                            tv.setText(spannableString.toString().replace("[送花:送朵花]", ""));
                            helper.setVisible(R.id.chat_flower, true);
                            Glide.with(mContext).load(R.mipmap.chat_flower).into((ImageView) helper.getView(R.id.chat_flower));
                        }
                        // After the marker is removed, the rest of the message must be a JSON
                        // object with Lng, Lat and Loc keys; if parsing fails the raw text stays.
                        if (spannableString.toString().contains("[位置:位置]")) {
                            try {
                                JSONObject Loc = new JSONObject(spannableString.toString().replace("[位置:位置]", ""));
                                // A one-element array lets the anonymous listener change the flag
                                // from inside. Only the first pre-draw requests the map, and the
                                // listener then removes itself.
                                final boolean[] isFirstDraw = {true};//是否首次绘制
                                // The map size is unknown until layout, so the request waits for
                                // the first pre-draw of loc_map's view tree.
                                helper.getView(R.id.loc_map).getViewTreeObserver().addOnPreDrawListener(
                                        new ViewTreeObserver.OnPreDrawListener() {
                                            //当View树全部布局完毕或者View树的视觉可见状态发生了变化时回调该接口
                                            @Override
                                            public boolean onPreDraw() {

                                                // Measured sizes are valid at pre-draw, unlike
                                                // during convert where the view may not be laid out
                                                // yet.
                                                int height = helper.getView(R.id.loc_map).getMeasuredHeight();//获取View高
                                                int width = helper.getView(R.id.loc_map).getMeasuredWidth();//获取View宽
                                                // Removed before loading so later frames do not
                                                // trigger new requests.
                                                helper.getView(R.id.loc_map).getViewTreeObserver().removeOnPreDrawListener(this);
                                                //注：可以通过isFirstDraw布尔量来判断是否为首次布局，如果是才执行操作
                                                if (isFirstDraw[0]) {
                                                    try {
                                                        RequestOptions options = new RequestOptions()
                                                                .override(width, height)//图片重置大小为宽和高
                                                                .skipMemoryCache(false)//是否跳过缓存
                                                                .diskCacheStrategy(DiskCacheStrategy.NONE)//磁盘缓存策略 NONE表示不缓存，ALL:表示缓存源资源和转换后的资源
                                                                .centerCrop()//剪裁
                                                                .placeholder(R.mipmap.arrow_white);//图片占位符
                                                        // Coordinates go as 'Lng,Lat' for both marker and
                                                        // centre. The requested size is half the view, e.g.
                                                        // a 600x300 view asks for '300*150'; override and
                                                        // centerCrop then fit it to the full 600x300.
                                                        Glide.with(mContext).load("https://restapi.amap.com/v3/staticmap?markers=-1,http://www.app.example/images/loc.png,0:" + Loc.getString("Lng") + "," + Loc.getString("Lat") + "&location=" + Loc.getString("Lng") + "," + Loc.getString("Lat") + "&zoom=15&size=" + width / 2 + "*" + height / 2 + "&key=YOUR_AMAP_KEY").apply(options).into((ImageView) helper.getView(R.id.loc_map));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                isFirstDraw[0] = false;
                                                return true;
                                            }
                                        });
                                // The bubble text shows the place name from the 'Loc' key after
                                // '我在', replacing the JSON.
                                tv.setText("我在" + Loc.getString("Loc"));
                                helper.setVisible(R.id.loc_ll, true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                tv.setText(spannableString);
                            }
                        }
                    }
                } else {
                    // Picture messages show only msgIv; msgTv is hidden with setVisible rather
                    // than removed.
                    helper.setVisible(R.id.msgIv, true);
                    helper.setVisible(R.id.msgTv, false);
                    helper.setGone(R.id.msgRl, false);
                    helper.setGone(R.id.msgdy, false);
                    helper.setGone(R.id.loc_ll, false);
                    helper.setGone(R.id.chat_flower, false);
                    // Loads the large picture URL; msgIv is registered for clicks.
                    Glide.with(mContext).load(item.Pic.getBigPic()).into((ImageView) helper.getView(R.id.msgIv));
                    helper.addOnClickListener(R.id.msgIv);
                }
                // Every incoming row shows its publish time, whatever the content type.
                helper.setText(R.id.timeTv, item.getPubTime());
                helper.addOnClickListener(R.id.byUserHeadIv);
                break;
            case ChatEntity.TYPE_RIGHT:
                // Outgoing rows expose a delete button, handled by the adapter's child-click
                // listener.
                helper.addOnClickListener(R.id.deleteIv);
                // The sender's head picture goes into headIv, the outgoing layout's head view.
                ImageOptions.showImage(item.SayUser.getHeadPic(), (ImageView) helper.getView(R.id.headIv), ImageOptions.getMyOptionAdapt_Cache(), null);
                if (item.Pic == null) {
                    // Same phrase lookup as for incoming rows: first match in dystrs order wins.
                    int postion = -1;
                    for (int i = 0; i < dystrs.length; i++) {
                        if (spannableString.toString().contains(dystrs[i])) {
                            postion = i;
                            break;
                        }
                    }
                    if (postion != -1) {
                        helper.setGone(R.id.msgTv, false);
                        helper.setGone(R.id.msgRl, false);
                        helper.setGone(R.id.msgIv, false);
                        helper.setVisible(R.id.msgdy, true);
                        helper.setGone(R.id.loc_ll, false);
                        helper.setGone(R.id.chat_flower, false);
                        Glide.with(mContext).load(dystrs_rids[postion]).into((ImageView) helper.getView(R.id.msgdy));
                    } else {
                        helper.setVisible(R.id.msgTv, true);
                        helper.setVisible(R.id.msgRl, true);
                        helper.setGone(R.id.msgIv, false);
                        helper.setGone(R.id.msgdy, false);
                        helper.setGone(R.id.loc_ll, false);
                        helper.setGone(R.id.chat_flower, false);
                        tv.setText(spannableString);
                        if (spannableString.toString().contains("[送花:送朵花]")) {
                            tv.setText(spannableString.toString().replace("[送花:送朵花]", ""));
                            helper.setVisible(R.id.chat_flower, true);
                            Glide.with(mContext).load(R.mipmap.chat_flower).into((ImageView) helper.getView(R.id.chat_flower));
                        }
                        if (spannableString.toString().contains("[位置:位置]")) {
                            try {
                                JSONObject Loc = new JSONObject(spannableString.toString().replace("[位置:位置]", ""));
                                final boolean[] isFirstDraw = {true};//是否首次绘制
                                // On outgoing rows the size is measured from loc_ll, the whole
                                // location card, though the map is still loaded into loc_map.
                                helper.getView(R.id.loc_ll).getViewTreeObserver().addOnPreDrawListener(
                                        new ViewTreeObserver.OnPreDrawListener() {
                                            //当View树全部布局完毕或者View树的视觉可见状态发生了变化时回调该接口
                                            @Override
                                            public boolean onPreDraw() {

                                                int height = helper.getView(R.id.loc_ll).getMeasuredHeight();//获取View高
                                                int width = helper.getView(R.id.loc_ll).getMeasuredWidth();//获取View宽
                                                helper.getView(R.id.loc_ll).getViewTreeObserver().removeOnPreDrawListener(this);
                                                //注：可以通过isFirstDraw布尔量来判断是否为首次布局，如果是才执行操作
                                                if (isFirstDraw[0]) {
                                                    try {
                                                        RequestOptions options = new RequestOptions()
                                                                .override(width, height)//图片重置大小为宽和高
                                                                .skipMemoryCache(false)//是否跳过缓存
                                                                .diskCacheStrategy(DiskCacheStrategy.NONE)//磁盘缓存策略 NONE表示不缓存，ALL:表示缓存源资源和转换后的资源
                                                                .centerCrop()//剪裁
                                                                .placeholder(R.mipmap.arrow_white);//图片占位符
                                                        // Same static-map request as on incoming rows, sized
                                                        // from loc_ll's measured width and height, each
                                                        // halved.
                                                        Glide.with(mContext).load("https://restapi.amap.com/v3/staticmap?markers=-1,http://www.app.example/images/loc.png,0:" + Loc.getString("Lng") + "," + Loc.getString("Lat") + "&location=" + Loc.getString("Lng") + "," + Loc.getString("Lat") + "&zoom=15&size=" + width / 2 + "*" + height / 2 + "&key=YOUR_AMAP_KEY").apply(options).into((ImageView) helper.getView(R.id.loc_map));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                isFirstDraw[0] = false;
                                                return true;
                                            }
                                        });
                                tv.setText("我在" + Loc.getString("Loc"));
                                helper.setVisible(R.id.loc_ll, true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                tv.setText(spannableString);
                            }
                        }
                    }
                } else {
                    // Same picture handling as incoming rows.
                    helper.setVisible(R.id.msgIv, true);
                    helper.setVisible(R.id.msgTv, false);
                    helper.setGone(R.id.msgRl, false);
                    helper.setGone(R.id.msgdy, false);
                    helper.setGone(R.id.loc_ll, false);
                    helper.setGone(R.id.chat_flower, false);
                    Glide.with(mContext).load(item.Pic.getBigPic()).into((ImageView) helper.getView(R.id.msgIv));
                    helper.addOnClickListener(R.id.msgIv);
                }
                // Outgoing rows register no head-picture click, only the delete and picture
                // clicks.
                helper.setText(R.id.timeTv, item.getPubTime());

                break;
        }
    }

    /**
     * 改变Bitmap 大小
     *
     * @param id 要转换的R资源
     */
    private Bitmap changeBitmapSize(int id) {
        //加载需要转化的图片
        Bitmap d_bm = BitmapFactory.decodeResource(mContext.getResources(), id);
        //得到图片的宽度、高度
        int width = d_bm.getWidth();
        // Scales a decoded resource to a square whose side is sp2px pixels, whatever its original
        // aspect ratio.
        int height = d_bm.getHeight();
        //把字体的尺寸转化为px;
        float px = sp2px(mContext);
        //得到新的图片尺寸
        int newWidth = (int) px;
        int newHeight = (int) px;
        //计算出缩放比例
        float scaleWidth = (float) newWidth / width;
        // Per-axis factors, e.g. a 96x64 image with px=48 scales by 0.5 and 0.75 to become 48x48.
        float scaleHeight = (float) newHeight / height;
        //取得需要变化的matrix对象
        Matrix matrix = new Matrix();
        //设置matrix的缩放比例
        matrix.postScale(scaleWidth, scaleHeight);
        //得到新的图片
        Bitmap bitmap = Bitmap.createBitmap(d_bm, 0, 0, width, height, matrix, true);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        return bitmap;
    }

    /**
     * Converts a fixed 16sp to pixels with the font scale; +0.5f rounds, e.g. scaledDensity 1.33
     * gives 21.28+0.5=21.78, truncated to 21.
     */
    public static int sp2px(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (16 * dm.scaledDensity + 0.5f);
    }
}
