/*
 * Base fragment for the goods screens: subclasses supply a layout through getLayoutId, and
 * onCreateView inflates it, runs xUtils injection, creates a GoodsHttp and finds the shared title
 * bar's search field, button and spinner. setSearchOrTitleShow switches the bar between a plain
 * title and a search bar whose input keeps searcheValue and selectValue updated.
 * setSearchTitleBarData pushes values the other way and needs search mode set up first.
 */
package com.aldara.goods.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.libs.R;
import com.lidroid.xutils.ViewUtils;

/**
 * 商城模块使用的基类
 */
public abstract class GDBaseFragment extends Fragment {

    /**
     * Root view returned by onCreateView; every helper below searches within it, so they only work
     * after onCreateView has run.
     */
    protected View view;
    protected EditText top_search_edi_id;
    protected String searcheValue;
    public String selectValue;
    public GoodsHttp goodsHttp;
    protected Button top_search_btn;
    private Spinner top_spinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), null);
        ViewUtils.inject(this, view);
        goodsHttp = new GoodsHttp(this.getActivity());
        top_search_edi_id = (EditText) view.findViewById(R.id.top_search_edi_id);
        top_search_btn = (Button) view.findViewById(R.id.top_search_btn);
        top_spinner = (Spinner) view.findViewById(R.id.gd_title_spinner);
        return view;
    }

    /**
     * 需要在子类中重写 用于多续返回对应的xml的ID
     */
    protected abstract int getLayoutId();

    /**
     * true hides the title text, shows the search layout and wires the spinner and a text watcher;
     * false does the reverse and leaves the search state as it is.
     */
    protected void setSearchOrTitleShow(boolean flag) {
        if (flag) {
            setSpinner();
            top_search_edi_id = (EditText) view.findViewById(R.id.top_search_edi_id);
            top_search_btn = (Button) view.findViewById(R.id.top_search_btn);
            TextView textview = (TextView) view
                    .findViewById(R.id.c_titbar_tittext_id);
            textview.setVisibility(View.GONE);
            LinearLayout top_view_serach_layout = (LinearLayout) view
                    .findViewById(R.id.top_view_serach_layout);
            top_view_serach_layout.setVisibility(View.VISIBLE);

            top_search_edi_id.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Updated on each text change, so while search mode is on searcheValue mirrors
                    // the field text.
                    GDBaseFragment.this.searcheValue = s.toString();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else {
            TextView textview = (TextView) view
                    .findViewById(R.id.c_titbar_tittext_id);
            textview.setVisibility(View.VISIBLE);
            LinearLayout top_view_serach_layout = (LinearLayout) view
                    .findViewById(R.id.top_view_serach_layout);
            top_view_serach_layout.setVisibility(View.GONE);
        }
    }

    public void back(View view) {
        getActivity().finish();
    }

    /**
     * Fills the spinner from the shop_goods string array; the listener copies the chosen entry's
     * text into selectValue.
     */
    protected void setSpinner() {
        top_spinner = (Spinner) view.findViewById(R.id.gd_title_spinner);
        // 建立Adapter并且绑定数据源
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getActivity(),
                R.array.shop_goods, R.layout.spinner_show_select_styles);
        // 当选择条目时，显示用户选择的条目，我们这里全部设置成简单条目
        adapter.setDropDownViewResource(R.layout.titlebar_spinner_dropdown);
        top_spinner.setAdapter(adapter);
        // 设置选中事件
        top_spinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parenView,
                                               View itemView, int position, long id) {
                        selectValue = parenView.getItemAtPosition(position)
                                .toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }


    /**
     * If the layout has no title text view, findViewById returns null and setText throws; the
     * exception is caught and only logged, so subclasses without a title bar can still call this.
     */
    protected void setBaseTitleText(String title) {
        try {
            TextView textview = (TextView) view
                    .findViewById(R.id.c_titbar_tittext_id);
            textview.setText(title);
        } catch (NullPointerException e) {
            Log.i("Log.i", "没有找到titleBar");
        }

    }

    /**
     * Requires setSpinner to have set an adapter, as setSearchOrTitleShow(true) does, and select
     * must be non-null. The loop does not stop at the first match, so with repeated entries the
     * last equal index is selected; with no match the spinner keeps its current selection.
     */
    protected void setSearchTitleBarData(String select, String searche) {
        selectValue = select;
        searcheValue = searche;
        // Setting the text also fires the watcher when search mode is on, which writes the same
        // value back into searcheValue.
        top_search_edi_id.setText(searche);

        for (int i = 0; i < top_spinner.getAdapter().getCount(); i++) {
            if (select.equals(top_spinner.getItemAtPosition(i).toString())) {
                top_spinner.setSelection(i);
            }
        }
    }
}
