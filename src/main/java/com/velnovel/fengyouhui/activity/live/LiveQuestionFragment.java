/*
 * Shows a paged list of viewer questions for one live session and lets the user submit new ones.
 * initData reads live_id from the arguments. Without a non-empty id it returns before any listener
 * is attached or any page is loaded, which leaves the screen inert. Requests go through the
 * hosting BaseLiveAct: askQuestion to submit and getQuestionList to fetch pages of 20. pageIndex
 * and the questions list are shared by the load-more and submit paths: page 0 replaces the list
 * and later pages append to it.
 */
package com.velnovel.fengyouhui.activity.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter2.QuestionAdapter;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.live.QuestionBean;
import com.velnovel.fengyouhui.bean.live.QuestionListBean;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.KeyboardUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

public class LiveQuestionFragment extends BaseLazyFragment {

    private XListView questionList;
    private EditText inputEdit;
    private TextView submitButton;

    private String liveId;
    /**
     * Zero-based page number sent by loadQuestions; it is raised before a load-more and rolled
     * back if that load fails.
     */
    private int pageIndex = 0;
    private QuestionAdapter questionAdapter;
    /**
     * This list is owned by the fragment and handed once to QuestionAdapter, which afterwards is
     * only notified, so the list must be changed in place and never replaced.
     */
    private List<QuestionBean> questions = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_live_question, null);
        questionList = view.findViewById(R.id.xlv);
        inputEdit = view.findViewById(R.id.et_input_question);
        submitButton = view.findViewById(R.id.tv_submit_question);
        return view;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        liveId = bundle.getString("live_id");
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        //提交提问
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        });
        // Only the load-more gesture is enabled on the list; page 0 is reloaded after a successful
        // submit instead.
        questionList.setPullRefreshEnable(false);
        questionList.setPullLoadEnable(true);
        questionList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadQuestions();
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request, and the fail callback undoes it.
                pageIndex++;
                loadQuestions();
            }
        });
        loadQuestions();
    }

    private void submitQuestion() {
        String question = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            ToastUtils.show(getActivity(), "提问不能为空哦");
            return;
        }
        // The input is cleared before the request completes; the fail callback can restore it.
        inputEdit.setText("");
        KeyboardUtils.hide(inputEdit, getContext());
        ((BaseLiveAct) getActivity()).askQuestion(liveId, question, new BaseLiveAct.OperationCallback() {
            @Override
            public void success(Object data) {
                ToastUtils.show(getContext(), "提交成功");
                // A successful submit reloads from page 0, so the list is rebuilt from the first
                // page.
                pageIndex = 0;
                loadQuestions();
            }

            @Override
            public void fail(Object data) {
                // The question is put back only if the field is still empty, so text typed while
                // the request ran is kept; the cursor then moves to the end.
                if (TextUtils.isEmpty(inputEdit.getText())) {
                    inputEdit.setText(question);
                    inputEdit.setSelection(inputEdit.getText().length());
                }
                ToastUtils.show(getContext(), "提交失败，请重试");
            }
        });
    }

    private void loadQuestions() {
        ((BaseLiveAct) getActivity()).getQuestionList(liveId, pageIndex, 20, new BaseLiveAct.OperationCallback() {
            @Override
            public void success(Object data) {
                finishRefresh();
                QuestionListBean listBean = (QuestionListBean) data;
                // Page 0 clears the list and every other page appends. For example, if pages 0 and
                // 1 each return 20 items the list holds 40, and a later reload of page 0 cuts it
                // back to that page's items.
                if (pageIndex == 0) {
                    questions.clear();
                }
                if (listBean != null && listBean.getResult_info() != null) {
                    List<QuestionBean> list = listBean.getResult_info();
                    questions.addAll(list);
                }
                // The adapter is created on the first successful load and reused after that.
                if (questionAdapter == null) {
                    questionAdapter = new QuestionAdapter(getContext(), R.layout.item_live_question, questions);
                    questionList.setAdapter(questionAdapter);
                } else {
                    questionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(Object data) {
                finishRefresh();
                // A failed page 0 leaves pageIndex at 0. A failed later page steps back, e.g. from
                // 3 to 2, so the next load-more asks for page 3 again.
                if (pageIndex == 0) {
                    return;
                }
                pageIndex--;
            }
        });
    }

    private void finishRefresh() {
        questionList.stopRefresh();
        questionList.stopLoadMore();
        // Both spinners are stopped on success and on failure, and the list's refresh time is
        // stamped with the current time.
        questionList.setRefreshTime(TimeUtils.getNow());
    }

}
