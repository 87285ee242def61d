/*
 * Drives a search form where the user picks a search type and enters a clue, then opens
 * SearchResultActivity with the query as extras. onCreateView inflates the layout and wires the
 * views and listeners. The chosen type is kept as a String tag on mConditionTV, which initView
 * sets and the selection dialog in selectPrject replaces. initContent reads that tag to pick the
 * hint and input type of mContentET. The clue moves from mContentET into mClueTV when tv_send is
 * tapped, or when the ScreenUtil observer reports onClose after an onOpen. findMatchMember reads
 * the same tag to choose the "flag" extra, so tag strings must agree across selectPrject,
 * initContent and findMatchMember.
 */
package cc.kl.com.Activity.Search;

import BaseData.evnotec.online.baseData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.WebActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.View.SelectList;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.Evnotec;
import valdaTor.UserInfor;

import java.util.ArrayList;

public class SearchCognizeFragment extends Fragment
        implements View.OnClickListener {

    private static final String TAG = SearchCognizeFragment.class.getSimpleName();
    private View mRoot;
    private TextView mConditionTV;
    private TextView mClueTV;
    private LinearLayout mInputContentLL;
    private EditText mContentET;
    /**
     * Cleared by initContent and set by the observer's onOpen; onClose only commits text and hides
     * the panel while it is true.
     */
    private boolean mKeyboardOpened;
    private TextView shenfenzhengdiqu;
    private TextView gaoxiaominglu;
    /**
     * Option rows for the selection dialog; selectPrject clears and refills it on each call, so it
     * holds exactly six entries after every opening.
     */
    private ArrayList<baseData> mData=new ArrayList<baseData>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }


    /**
     * initView runs before initListener so every view field is assigned before any callback that
     * reads them can be registered.
     */
    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_search_recognize, container, false);
        initView();
        initAdapter();
        initData();
        initListener();
        return mRoot;
    }

    private void initData() {


    }

    private void initView() {
        mConditionTV = (TextView) mRoot.findViewById(R.id.tv_condition);
        mClueTV = (TextView) mRoot.findViewById(R.id.tv_clue);
        shenfenzhengdiqu = (TextView) mRoot.findViewById(R.id.shenfenzhengdiqu);
        gaoxiaominglu = (TextView) mRoot.findViewById(R.id.gaoxiaominglu);
        mInputContentLL = (LinearLayout) mRoot.findViewById(R.id.ll_input_content);
        mContentET = (EditText) mRoot.findViewById(R.id.et_content);
        // The default type is the ID search; title and tag are set together because later code
        // branches on the tag, not on the visible text.
        mConditionTV.setText("ID号码");
        mConditionTV.setTag("id");
    }



    private void initAdapter() {


    }

    private void initListener() {
        mRoot.findViewById(R.id.ll_select_project).setOnClickListener(this);
        mRoot.findViewById(R.id.ll_input_clue).setOnClickListener(this);
        mRoot.findViewById(R.id.tv_send).setOnClickListener(this);
        mRoot.findViewById(R.id.tv_submit).setOnClickListener(this);
        mRoot.findViewById(R.id.gaoxiaominglu).setOnClickListener(this);
        mRoot.findViewById(R.id.shenfenzhengdiqu).setOnClickListener(this);

        new ScreenUtil(getActivity()).observeInputlayout(mContentET, new ScreenUtil.OnInputActionListener() {
            @Override
            public void onOpen() {
                mKeyboardOpened = true;
            }

            @Override
            public void onClose() {
                // mKeyboardOpened is only true if the keyboard opened after initContent reset it. Without
                // it, any keyboard close would hide the panel and overwrite the clue.
                if(mKeyboardOpened){
                    String s = mContentET.getText().toString();
                    // An empty entry leaves the previous clue in place, but the panel is still
                    // hidden.
                    if(!"".equals(s)){
                        mClueTV.setText(s);
                    }
                    mInputContentLL.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gaoxiaominglu:
                WebActivity.start(getContext(),"《全国高等院校名录》","http://cdn.app.example/StaticF/AreaCities/ColEdu/index.html");
                break;

            case R.id.ll_input_clue:
                String s = mConditionTV.getText().toString();
                // Compares against the literal "请选择" placeholder title; any other title opens the
                // input panel.
                if("请选择".equals(s)){
                    Toast.makeText(getContext(), "请选择一个项目", Toast.LENGTH_SHORT).show();
                }else{
                    initContent();
                }
                break;

            case R.id.ll_select_project:
                selectPrject();
                break;

            case R.id.shenfenzhengdiqu:
                WebActivity.start(getContext(),"《身份证号码与地区对应表》","http://cdn.app.example/StaticF/AreaCities/IDAreas/index.html");
                break;

            case R.id.tv_send:
                String content = mContentET.getText().toString();
                // This is the same commit rule as onClose: non-empty text replaces the clue, and
                // the panel hides either way, so sending an empty field just closes it.
                if(!"".equals(content)){
                    mClueTV.setText(content);
                }
                mInputContentLL.setVisibility(View.GONE);
                break;

            case R.id.tv_submit:
                //必须登录之后才能搜索
                if(UserInfor.getUserID(getActivity()) != -1) {
                    findMatchMember();
                }else {
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);
                }
                break;
        }
    }

    /**
     * Resets mKeyboardOpened before showing the panel, so a later onClose commits text only if
     * onOpen fired after this call. "id", "mob" and "pid" use the phone input class and "name",
     * "add" and "school" use multi-line text; an unmatched tag sets an empty hint and leaves the
     * input type unchanged.
     */
    private void initContent() {
        mKeyboardOpened = false;
        mInputContentLL.setVisibility(View.VISIBLE);
        activeInputMethodManager(mContentET);//激活编辑框
        String tag = mConditionTV.getTag().toString();
        String s="";
        //hint
        if("id".equals(tag)){
            s = "输入ID号码";
            mContentET.setInputType(InputType.TYPE_CLASS_PHONE);
        }else if("mob".equals(tag)){
            s = "输入手机号";
            mContentET.setInputType(InputType.TYPE_CLASS_PHONE);
        }else if("name".equals(tag)){
            s = "输入真实姓名";
            mContentET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }else if("pid".equals(tag)){
            s = "输入身份证号前3～6位";
            mContentET.setInputType(InputType.TYPE_CLASS_PHONE);
        }else if("add".equals(tag)){
            s = "输入要查找的地名";
            mContentET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }else if("school".equals(tag)){
            s = "输入学校全称或简称";
            mContentET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        mContentET.setHint(s);
    }

    /**
     * Each option pairs a display title with the tag string that initContent and findMatchMember
     * compare against. On confirm, the chosen row's title and type are written to mConditionTV
     * together.
     */
    private void selectPrject() {
        mData.clear();

        baseData data = new baseData();
        data.setTitle("ID号码");
        data.setType("id");
        mData.add(data);

        data = new baseData();
        data.setTitle("手机号码");
        data.setType("mob");
        mData.add(data);

        data = new baseData();
        data.setTitle("真实姓名");
        data.setType("name");
        mData.add(data);

        data = new baseData();
        data.setTitle("身份证号码");
        data.setType("pid");
        mData.add(data);

        data = new baseData();
        data.setTitle("身份证地址");
        data.setType("add");
        mData.add(data);

        data = new baseData();
        data.setTitle("毕业学校");
        data.setType("school");
        mData.add(data);

        final KlDialog klDialog = new KlDialog(getActivity());

        klDialog.setTitle("选择搜索項目",ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));

        final SelectList selectList = new SelectList(getActivity());
        selectList.allDateChange(mData);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseData selectPositionData = selectList.getSelectPositionData();
                Evnotec.i("选中的是"+selectPositionData.getTitle());
                mConditionTV.setText(selectPositionData.getTitle());
                mConditionTV.setTag(selectPositionData.getType());
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    /**
     * Calls toggleSoftInput first and then showSoftInput for the given view; getActivity() must be
     * non-null because the service is looked up through it.
     */
    protected void activeInputMethodManager(View editText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    /**
     * Starts from the default flag and overrides it per tag. For example, tag "pid" with clue
     * "3301" (length 4, within 3 to 6) switches to the ID-prefix flag, while clue "33" shows a
     * dialog and returns without starting the activity. "school" also adds TagTy "2" and the clue
     * as STag.
     */
    private void findMatchMember() {

        // No search is started without a tag.
        if(mConditionTV.getTag()==null){
            return;
        }
        String tag = mConditionTV.getTag().toString();
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("flag","/LuckQuery/ShowByOne");//默认搜索

        if(tag.equals("pid")){

            if(mClueTV.getText().length()>=3 && mClueTV.getText().length()<=6) {
                intent.putExtra("flag", "/LuckQuery/ShowByIDNumStartWith");
            }else{
                DialogHelper.oneLineDialog(getActivity(),"请输入身份证号前3～6位!");
                return;
            }
        }
        if(tag.equals("add")){
            intent.putExtra("flag", "/LuckQuery/ShowByIDAddr");
        }
        if(tag.equals("school")){

            intent.putExtra("flag", "/LuckQuery/ShowByTag");
            intent.putExtra("TagTy","2");
            intent.putExtra("STag",mClueTV.getText().toString());
        }

        //搜索条件传递给列表
        intent.putExtra("QType",mConditionTV.getTag().toString());//条件种类
        // getText() returns a CharSequence, so QText is stored as a CharSequence extra rather than
        // a String.
        intent.putExtra("QText",mClueTV.getText());//条件参数
        getActivity().startActivity(intent);




    }
}
