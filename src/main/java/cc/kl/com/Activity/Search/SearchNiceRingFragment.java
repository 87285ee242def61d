/*
 * Drives a tag-based search form: the user picks a category, whose integer ID is kept as the tag
 * of mConditionTV, types a clue, and submits to SearchResultActivity with that ID as TagTy.
 * onCreateView inflates the layout, and initView sets the default category. initListener wires the
 * clicks and a ScreenUtil observer. The observer hides the host activity's ll_title on open,
 * restores it on close, and commits the typed clue on close. Submit checks that neither the
 * condition nor the clue is still placeholder text.
 */
package cc.kl.com.Activity.Search;

import BaseData.evnotec.online.baseData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.View.SelectList;
import cc.kl.com.kl.R;

import valdaTor.Evnotec;

import java.util.ArrayList;

public class SearchNiceRingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = SearchNiceRingFragment.class.getSimpleName();
    private View mRoot;
    private TextView mConditionTV;
    private TextView mClueTV;
    private LinearLayout mInputContentLL;
    private EditText mContentET;
    /**
     * Cleared by initContent and set by onOpen; onClose only commits text while it is true.
     */
    private boolean mKeyboardOpened;
    private ArrayList<baseData> mData=new ArrayList<baseData>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }


    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_search_nice_ring, container, false);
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
        mInputContentLL = (LinearLayout) mRoot.findViewById(R.id.ll_input_content);
        mContentET = (EditText) mRoot.findViewById(R.id.et_content);
        mConditionTV.setText("家乡");
        // The tag is an Integer, not a String, because initContent casts it to Integer; 1 matches
        // the "家乡" entry with ID 1 in selectPrject.
        mConditionTV.setTag(1);
    }



    private void initAdapter() {


    }

    private void initListener() {
        mRoot.findViewById(R.id.ll_select_project).setOnClickListener(this);
        mRoot.findViewById(R.id.ll_input_clue).setOnClickListener(this);
        mRoot.findViewById(R.id.tv_send).setOnClickListener(this);
        mRoot.findViewById(R.id.tv_submit).setOnClickListener(this);

        new ScreenUtil(getActivity()).observeInputlayout(mContentET, new ScreenUtil.OnInputActionListener() {
            @Override
            public void onOpen() {
                mKeyboardOpened = true;
                // getActivity() can be null once the fragment is detached, so the title lookup is
                // skipped in that case.
                if(getActivity() == null){
                    return;
                }
                getActivity().findViewById(R.id.ll_title).setVisibility(View.GONE);

            }

            @Override
            public void onClose() {
                // The host's title is restored 16 ms later rather than at once; the null check is
                // repeated inside because the fragment may detach during the delay.
                mClueTV.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() == null){
                            return;
                        }
                        getActivity().findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
                    }
                },16);

                // Only apply the text if the keyboard opened since initContent reset mKeyboardOpened. An
                // empty entry keeps the previous clue.
                if(mKeyboardOpened){
                    String s = mContentET.getText().toString();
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
            case R.id.ll_input_clue:
                String s = mConditionTV.getText().toString();
                if("请选择".equals(s)){

                    Toast.makeText(getContext(), "请选择一个项目", Toast.LENGTH_SHORT).show();
                }else{
                    initContent();
                }
                break;

            case R.id.ll_select_project:
                selectPrject();
                break;

            case R.id.tv_send:
                String content = mContentET.getText().toString();
                if(!"".equals(content)){
                    mClueTV.setText(content);
                }
                mInputContentLL.setVisibility(View.GONE);
                break;

            case R.id.tv_submit:
                String text = mConditionTV.getText().toString();
                // Blocks submit while the title is still the "请选择" placeholder or the clue still
                // reads "请输入"; either case shows a toast instead of searching.
                if("请选择".equals(text) || "请输入".equals(mClueTV.getText().toString())){

                    Toast.makeText(getActivity(), "请选择搜索项", Toast.LENGTH_SHORT).show();
                }else{
                    findMatchMember();
                }

                break;
        }
    }

    private void initContent() {
        mKeyboardOpened = false;
        mInputContentLL.setVisibility(View.VISIBLE);
        activeInputMethodManager(mContentET);//激活编辑框
        // There is only a default branch, so every category gets an empty hint; the cast still
        // requires the tag to be an Integer.
        switch ((Integer) mConditionTV.getTag()){
            default:
                mContentET.setHint("");
        }

    }

    /**
     * Ten categories are listed in display order with non-sequential IDs, and the confirm handler
     * stores the ID, not the position, as the tag. For example, choosing "学校" stores 2, which
     * findMatchMember sends as TagTy "2", the same value the school search in
     * SearchCognizeFragment sends.
     */
    private void selectPrject() {
        mData.clear();


        baseData data = new baseData();
        data.setID(1);
        data.setTitle("家乡");
        mData.add(data);

        data = new baseData();
        data.setID(4);
        data.setTitle("出没");
        mData.add(data);

        data = new baseData();
        data.setID(2);
        data.setTitle("学校");
        mData.add(data);

        data = new baseData();
        data.setID(6);
        data.setTitle("技能");
        mData.add(data);

        data = new baseData();
        data.setID(3);
        data.setTitle("职场");
        mData.add(data);

        data = new baseData();
        data.setID(9);
        data.setTitle("汽车");
        mData.add(data);

        data = new baseData();
        data.setID(8);
        data.setTitle("手机");
        mData.add(data);

        data = new baseData();
        data.setID(10);
        data.setTitle("宠物");
        mData.add(data);

        data = new baseData();
        data.setID(5);
        data.setTitle("爱好");
        mData.add(data);

        data = new baseData();
        data.setID(7);
        data.setTitle("个性");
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
                mConditionTV.setTag(selectPositionData.getID());
                klDialog.dismiss();
            }
        });
        klDialog.show();


    }



    /**
     * Toggles the soft input and then requests it for the given view; getActivity() must be
     * non-null here.
     */
    protected void activeInputMethodManager(View editText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    /**
     * Always uses the tag flag. TagTy is the tag's toString, so tag 9 becomes "9", and STag is the
     * clue converted to a String.
     */
    private void findMatchMember() {

        Intent intent = new Intent(getActivity(), SearchResultActivity.class);

        //标签查找
        intent.putExtra("flag","/LuckQuery/ShowByTag");
        intent.putExtra("TagTy",mConditionTV.getTag().toString());
        intent.putExtra("STag",mClueTV.getText().toString());
        getActivity().startActivity(intent);

    }
}
