/*
 * Shows a list of invitation texts in a RecyclerView, framed by a header row and a footer row that
 * holds a free-text box. Tapping a middle row, or the footer's send control, opens a confirmation
 * dialog. Confirming posts the text as a private message to the user in UserID. onDateChange wraps
 * the list with two placeholder Liuying entries, so position 0 and the last position are the
 * header and footer. getItemViewType and onBindViewHolder both rely on that layout. UserID must be
 * set before a message is sent, because sendMsg passes it as the recipient.
 */
package cc.kl.com.Activity.HuiyuanField.yuehui;

import RaldaTor.evnotec.online.Liuying;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONObject;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

public class YuehuiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    private YuehuiActivity context;
    /**
     * Sent as ToUserID, the recipient of every message this adapter posts.
     */
    public Integer UserID;
    public String UserName;
    public String HeadPic;
    private List<Liuying> mDatas;
    /**
     * Assigned from the footer view each time its send control is tapped.
     */
    private EditText editText;

    public YuehuiAdapter(YuehuiActivity context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type codes must match getItemViewType: 0 gives the header, 2 the footer, and
        // anything else a middle row.
        if (viewType == 0) {
            return new Header(LayoutInflater.from(context).inflate(R.layout.item_yuehui_head, viewGroup, false));
        } else if (viewType == 2) {
            return new Bottom(LayoutInflater.from(context).inflate(R.layout.item_yuehui_bottom, viewGroup, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_yuehui_middle, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, int i) {
        // Binding switches on position, not view type, and follows the same boundaries
        // getItemViewType uses.
        if (i == 0) {
            Header h = (Header) myViewHolder;

        } else if (i == mDatas.size() - 1) {
            Bottom b = (Bottom) myViewHolder;

        } else {
            MyViewHolder holder = (MyViewHolder) myViewHolder;
            // For CText "吃饭" this gives "我想请你「吃饭」,可以吗?". The brackets are stripped only for
            // display in the dialog, while sendMsg receives the text with them.
            holder.textView5.setText("我想请你「" + mDatas.get(i).CText + "」,"
                    + "可以吗" + "?");

            // The contact line always shows the logged-in user's ID and phone, not the row's data.
            holder.textView6.setText("如同意请联系我：" + "ID" + UserInfor.getAllUserInfo(context).getMCUID() + ","
                    + "手机" + UserInfor.getMob(context));
        }

    }

    @Override
    public int getItemViewType(int position) {

        // With three options, mDatas holds five entries: position 0 gives 0, position 4 gives 2,
        // and positions 1 to 3 give 1.
        if (position == 0) {//顶部
            return 0;
        } else if (position == mDatas.size() - 1) {//底部
            return 2;
        } else {
            return 1;
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();


    }

    public void onDateChange(List<Liuying> list) {
        // The list is filled only while empty, so later calls just refresh. Calling removeAllData
        // first lets the next call rebuild the list.
        if (mDatas.size() == 0) {
            mDatas.add(new Liuying());//head
            mDatas.addAll(list);
            mDatas.add(new Liuying());//bottom
        }
        this.notifyDataSetChanged();
    }

    public void removeAllData() {
        int count = mDatas.size();
        // Count is read before the loop because each removal shrinks the list. Removing index 0
        // count times empties it.
        for (int i = 0; i < count; i++) {
            mDatas.remove(0);
        }
    }

    /*头布局*/
    class Header extends RecyclerView.ViewHolder {

        public Header(View v) {
            super(v);
        }
    }

    /*中间布局*/
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView5, textView6;

        public MyViewHolder(View v) {
            super(v);
            textView5 = v.findViewById(R.id.textView5);
            textView6 = v.findViewById(R.id.textView6);
            // The message shown and sent is both text views joined: the invitation line followed
            // by the contact line.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog(textView5.getText().toString() + textView6.getText().toString());
                }
            });

        }
    }


    /*底部布局*/
    class Bottom extends RecyclerView.ViewHolder {

        public Bottom(View v) {
            super(v);
            v.findViewById(R.id.kllllll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    editText = v.findViewById(R.id.yuehuineirong);
                    // An empty box shows a hint dialog and stops, so no confirmation dialog opens.
                    if (editText.getText().length() == 0) {
                        DialogHelper.oneLineDialog(context, "\n请填写约会内容！");
                        return;
                    }
                    dialog(editText.getText().toString());
                }
            });
        }
    }

    private void dialog(String msg) {
        KlDialog dialog = new KlDialog(context);
        dialog.title.setText("你的留言：");
        dialog.titleLayout.setVisibility(View.VISIBLE);
        dialog.lp.width = SetView.WindowsWidthMultiple(context, 0.8541667f);
        dialog.lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setLineSpacing(0f,1.3f);
        tv.setPadding((int) SetView.DP2PX(context, 25), 0, (int) SetView.DP2PX(context, 25), 0);
        tv.setTextColor(context.getResources().getColor(R.color.gray94));
        // A leading newline spaces the text from the title. Brackets are removed only from the
        // displayed copy.
        tv.setText("\n"+msg.replace("「","").replace("」",""));
        tv.setTextColor(context.getResources().getColor(R.color.black));
        dialog.setMiddleContentView(tv);
        dialog.setOK("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unmodified msg, with brackets if present, is what gets posted.
                sendMsg(msg);
                dialog.dismiss();
            }
        });
        dialog.setCancle("取消", v -> dialog.dismiss());

        dialog.show();
    }

    private void sendMsg(String msg) {
        GHttpTask<JSONObject> httpTask = new GHttpTask<JSONObject>(context, HttpConstants.getHttpAddress("/Say/Add"), JSONObject.class) {
            @Override
            public void postExecute(JSONObject o) {
                String code = o.getString("Code");
                // Only the response code "A00004" closes the activity through finishAc; any other
                // code leaves the screen open.
                if (code.equals("A00004")) {
                    context.finishAc();
                }
            }
        };
        httpTask.addParam("UserID", UserInfor.getUserID(context));
        httpTask.addParam("AuthCode", UserInfor.getAuthCode(context));
        httpTask.addParam("ToUserID", UserID);
        httpTask.addParam("ShowType", 0);
        httpTask.addParam("IsPrivate", 1);
        httpTask.addParam("PubFrom", 2);
        httpTask.addParam("CTxt", msg);
        // The parameters above are sent as a POST request.
        httpTask.setGetOpost(GHttpTask.POST);
        httpTask.excute();
    }


}
