/*
 * Word test screen: a list of test words under a header of three counts, with "able" and "unable"
 * buttons. initData creates the navigator and WordLearnPresenter, registers this fragment as the
 * presenter's callback, and fills the list and header from the presenter. Button clicks record a
 * learn or review analytics event and call the presenter, which reports back through the WordView
 * methods; each of the four word callbacks passes the result on to the hosting activity, cast to
 * WordsTestView.
 */
package com.soltano.bang.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.WordLearnPresenter;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WordView;
import com.soltano.bang.presenter.viewcallback.WordsTestView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.WordTestAdapter;
import com.soltano.bang.view.custom.DividerItemDecoration;

public class WordTestFragment extends BaseFragment implements View.OnClickListener, WordView {
    public static String TAG = WordTestFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private TextView headerStartText, headerMiddleText, headerLastText;
    private TextView unableText, ableText;

    private AppNavigator navigator;

    WordLearnPresenter presenter;
    WordTestAdapter adapter = null;

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_word_test, null);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_word_test);
        ableText = (TextView) findView(R.id.tv_word_test_able);
        unableText = (TextView) findView(R.id.tv_word_test_unable);
    }

    @Override
    public void bindListeners() {
        ableText.setOnClickListener(this);
        unableText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The presenter needs the navigator as its view and this fragment as its callback before
        // the header and data below are read from it.
        navigator = new AppNavigator(getContext());
        presenter = new WordLearnPresenter();
        presenter.setView(navigator);
        presenter.attachCallBack(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.shape_list_divider_nopadding));
        // The adapter is kept in a field because the header and word data are set on it below.
        recyclerView.setAdapter(adapter = new WordTestAdapter(new WordTestItemListener(this), getContext()));

        // The recycler view is passed only to build layout params; attachToRoot is false because
        // the adapter places the header itself.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.list_header_view_test_word, recyclerView, false);
        headerStartText = (TextView) headerView.findViewById(R.id.tv_header_start);
        headerMiddleText = (TextView) headerView.findViewById(R.id.tv_header_middle);
        headerLastText = (TextView) headerView.findViewById(R.id.tv_header_last);

        // Width 0 with a weight equal to each count sizes the three header texts in proportion to
        // the counts: counts 2, 3 and 5 take 20%, 30% and 50% of the row.
        headerStartText.setLayoutParams(
                new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        presenter.startCount));
        headerMiddleText.setLayoutParams(
                new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        presenter.middleCount));
        headerLastText.setLayoutParams(
                new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        presenter.endCount));

        headerStartText.setText(String.valueOf(presenter.startCount));
        headerMiddleText.setText(String.valueOf(presenter.middleCount));
        headerLastText.setText(String.valueOf(presenter.endCount));

        adapter.setHeaderView(headerView);
        // The word list, the current word and presenter.randomNumber are passed together, after
        // the header is set.
        adapter.setWordData(presenter.getWordList(),
                presenter.getCurrentWord(),
                presenter.randomNumber);
    }

    @Override
    public String getTitle() {
        // ISREVIEW 0 means the learning flow; any other value is treated as review.
        return WordStats.ISREVIEW == 0 ? "背词/学习/单词测试页" : "背词/复习/单词测试页";
    }

    @Override
    public void onClick(View view) {
        // A click that DateUtil.isRapidClick reports is dropped entirely: no event is recorded and
        // the presenter is not called.
        if (!DateUtil.isRapidClick()) {
            switch (view.getId()) {
                case R.id.tv_word_test_unable:
                    // "Unable" records learn_word_no or relearn_word_no, then calls
                    // presenter.selectAll().
                    if (WordStats.ISREVIEW == 0) {
                        EventTracker.onEvent("learn_word_no", null);
                    } else {
                        EventTracker.onEvent("relearn_word_no", null);
                    }
                    presenter.selectAll();
                    break;
                case R.id.tv_word_test_able:
                    // "Able" records learn_word_yes or relearn_word_yes, then calls
                    // presenter.deleteSelected().
                    if (WordStats.ISREVIEW == 0) {
                        EventTracker.onEvent("learn_word_yes", null);
                    } else {
                        EventTracker.onEvent("relearn_word_yes", null);
                    }
                    presenter.deleteSelected();
                    break;
            }
        }
    }

    @Override
    public void onWordsUpdated() {
        // 下一题：换一页新的测试
        if (isAdded()) {
            ((WordsTestView) getActivity()).showTestFragment();
        }
    }

    @Override
    public void onWordsFinished() {
        // isAdded guards against a detached fragment; the cast throws ClassCastException if the
        // host does not implement WordsTestView.
        if (isAdded()) {
            ((WordsTestView) getActivity()).showLearnFinishFragment();
        }
    }

    @Override
    public void onDataEmpty() {
        if (isAdded()) {
            ((WordsTestView) getActivity()).showResultFragment();
        }
    }

    @Override
    public void onWordChanged(kj_word word) {
        if (isAdded()) {
            ((WordsTestView) getActivity()).showWordFragment(word);
        }
    }

    /**
     * State, loading and hide-loading callbacks have no effect on this screen.
     */
    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


}
