/*
 * Shows the user evaluations of one item as a paged list that grows as the user scrolls to its
 * end. The ids abGuid and gGuid come from the intent. loadListView binds each row, registers the
 * callback on the evaluation controller, requests page 0 with ten entries per page, and turns each
 * load-more event into a request for the next page. The callback appends results, rolls the page
 * index back on cancel and marks the end on failure. onBackPressed clears the shared controller.
 */
package com.aldara.aldara_order.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldara.customview.JrListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.UserEvaluationControl;
import com.aldara.order.model.UserEvaluationModel;
import com.aldara.order.view.EvaluatePicturesDisplay;
import com.aldara.order.view.EvaluateStarDisplay;
import com.aldara.order.view.Merchant_reply;
import com.aldara.order.view.StretchTextView;

import java.util.ArrayList;
import java.util.List;

/**
 *用户评论
 */
public class UserEvaluationActivity extends Order_Base_Activity
{

    private JrListView              listView;
    private List<UserEvaluationModel> list;
    private MListAdapter            adapter;
    private UserEvaluationControl   control;
    /**
     * Ids from the intent, sent with every page request.
     */
    String                  abGuid;
    String                  gGuid;
    private ImageButton goTop;
    /**
     * Zero-based number of the latest requested page; onLoad raises it before each load-more
     * request and onCancel lowers it again.
     */
    private int pageIndex=0;
    private int pageSize=10;
    /**
     * Set when the controller reports failure; nothing resets it, so from then on load-more only
     * shows the last-page toast.
     */
    private boolean isLast=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_evaluation_list_layout);
        initValues();
        setTitle();
        initViews();
    }

    private void initValues()
    {
        control = UserEvaluationControl.getControl(this);
        abGuid = getIntent().getStringExtra("abGuid");
        gGuid = getIntent().getStringExtra("gGuid");
    }

    private void setTitle()
    {
        jrTitleBar.setTitle("用户评价");
        jrTitleBar.showMenu(false);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        control = UserEvaluationControl.getControl(this);
        Log.i("debug", "control" + control);
    }

    @Override
    public void onBackPressed()
    {
        // Clears both the controller instance held by UserEvaluationControl and the local
        // reference before leaving.
        UserEvaluationControl.setUserEvaluationControl(null);
        control = null;
        super.onBackPressed();
    }

    private void initViews()
    {
        list = new ArrayList<UserEvaluationModel>();
        listView = (JrListView) findViewById(R.id.user_evaluation_list);
        loadListView();
        goTop = (ImageButton) findViewById(R.id.go_top);
        goTop.setOnClickListener(new OnTopButClick());
    }

    private void loadListView()
    {
        // The adapter shares list with this activity, so rows appended by the callback appear
        // after notifyDataSetChanged.
        adapter = new MListAdapter(this, list, R.layout.evaluate_detail_item);
        listView.setAdapter(adapter);
        adapter.setOnGetView(new MListAdapter.OnGetView()
        {
            @Override
            public void getView(int position, View view, ViewGroup parentView, Object object)
            {
                UserEvaluationModel model = list.get(position);
                EvaluateStarDisplay starDisplay = (EvaluateStarDisplay) view.findViewById(R.id.stardisplay_item);
                StretchTextView stretchTextView = (StretchTextView) view.findViewById(R.id.stretch_textview_item);
                EvaluatePicturesDisplay picturesDisplay = (EvaluatePicturesDisplay) view.findViewById(R.id.evaluate_pic_item);

                LinearLayout merchantReplyLayout = (LinearLayout) view.findViewById(R.id.merchant_reply_layout);
                Merchant_reply reply = (Merchant_reply) view.findViewById(R.id.merchant_reply);
                // A null entry hides its star, text and picture views, and a non-null one shows
                // them again, because rows may be recycled.
                if (model != null)
                {
                    starDisplay.setVisibility(View.VISIBLE);
                    stretchTextView.setVisibility(View.VISIBLE);
                    picturesDisplay.setVisibility(View.VISIBLE);

                    // parseInt throws NumberFormatException if the star level is not a decimal
                    // integer.
                    starDisplay.setEvaluateNum(Integer.parseInt(model.getCogStarLevel()));
                    stretchTextView.setText(model.getCogUserComment());
                    picturesDisplay.setDate(model.getImages());

                    UserEvaluationModel.AbComment abComment = model.getAbComment();
                    // The merchant reply block appears only when the evaluation has a merchant
                    // comment.
                    if (abComment != null)
                    {
                        merchantReplyLayout.setVisibility(View.VISIBLE);
                        reply.setVisibility(View.VISIBLE);
                        reply.setdata(abComment.getCogABComment(), abComment.getCogABCommentTime());
                       
                    }
                    else
                    {
                        merchantReplyLayout.setVisibility(View.GONE);
                        reply.setVisibility(View.GONE);
                    }
                }
                else
                {
                    starDisplay.setVisibility(View.GONE);
                    stretchTextView.setVisibility(View.GONE);
                    picturesDisplay.setVisibility(View.GONE);
                }

            }
        });
        
        
        control.setUserEvaluation(new UserEvaluationControl.UserEvaluation()
        {
            @Override
            public void userEvaluationModelBack(UserEvaluationModel[] result)
            {
                // A null or empty result, or one whose first element is null, changes nothing;
                // otherwise every non-null element is appended.
                if (result != null && result.length > 0 && result[0] != null)
                {
                    // Page 0 also ends the refresh state; later pages only end the load-more
                    // state.
                    if (pageIndex == 0)
                    {
                        for (int i = 0; i < result.length; i++)
                        {
                            if (result[i] != null)
                            {
                                list.add(result[i]);
                            }
                        }
                        listView.onRefreshComplete();
                        listView.onLoadComplete();
                    }
                    else
                    {
                        for (int i = 0; i < result.length; i++)
                        {
                            if (result[i] != null)
                            {
                                list.add(result[i]);
                            }
                        }
                        listView.onLoadComplete();
                    }

                    listView.setResultSize(list.size());
                    // After a later page, the list scrolls to pageIndex * pageSize, which is the
                    // first new row when earlier pages were full: page 2 with size 10 selects
                    // position 20.
                    if (pageIndex > 0)
                    {
                        int count = pageIndex * pageSize;
                        listView.setSelection(count);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
                // Undoes the increment from onLoad, so the next load-more asks for the same page
                // again; page 0 stays 0.
                if (pageIndex > 0){
                    pageIndex--;
                }
                listView.onLoadComplete();
            }

            @Override
            public void goBackFail()
            {
                isLast=true;
                listView.onLoadComplete();
                // The last-page toast is skipped when the very first page fails.
                if (pageIndex > 0)
                {
                    Toast.makeText(UserEvaluationActivity.this, "已是最后一页", Toast.LENGTH_SHORT).show();
                }
            }
        });
        control.getUserEvaluationModelBack(abGuid, gGuid, pageIndex, pageSize);
        // Pull-to-refresh is turned off, so only load-more at the end drives paging.
        listView.setRefreshEnable(false);
        listView.setOnLoadListener(new JrListView.OnLoadListener()
        {
            @Override
            public void onLoad(AbsListView view){
                
            }

            @Override
            public void onLoad() {
                // Once isLast is set, no more page requests are sent.
                if (isLast)
                {
                    Toast.makeText(UserEvaluationActivity.this, "已是最后一页", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    pageIndex++;
                    control.getUserEvaluationModelBack(abGuid, gGuid, pageIndex, pageSize);
                }
            }
        });
    }
    class OnTopButClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Jumps to the top, selects the first row below any header, then smooth-scrolls to
            // position 0.
            listView.setSelection(0);
            listView.setSelectionAfterHeaderView();
            // 调用方法平滑滚动
            listView.smoothScrollToPosition(0);
        }
    }

}
