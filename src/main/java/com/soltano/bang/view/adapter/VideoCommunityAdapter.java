/*
 * Shows a list of VideoCommunityListBean comments in a RecyclerView. Each row uses one of four
 * layouts, picked by how many entries the bean's sub list holds, and a trailing progress row is
 * added while hasMore is true. Row clicks go to static listener classes that capture the adapter
 * and the row position, then pass the bean to the CommunityActionListener. A praise click first
 * stores the row's position, type and holder in adapter fields. updatePraise later reads those
 * fields to swap the icon and change the count, so the two must run in that order. Paging state
 * sits in package fields that ReplyScrollListener writes and tests.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.VideoCommunityListBean;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.listener.CommunityActionListener;
import com.soltano.bang.view.listener.OnLoadMoreListener;

import java.util.List;

public class VideoCommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept by reference. getItemCount treats null as empty, but getItemViewType and
     * the bind code index into it directly.
     */
    List<VideoCommunityListBean> dataList = null;
    private Context context = null;
    /**
     * Receives every row click and must be non-null whenever a row can be tapped, because each
     * click listener calls into it.
     */
    CommunityActionListener communityListener = null;

    /**
     * Holder, type and position of the row whose praise button was tapped last. The praise click
     * listeners write them and updatePraise reads them.
     */
    RecyclerView.ViewHolder holder;
    int holderType;
    int praisePosition;

    /**
     * Values returned by getItemViewType. The praise listeners store these same numbers, 1 to 4,
     * in holderType, and progressType (0) marks the trailing progress row.
     */
    private final static int TYPE_NO_REPLY = 1;
    private final static int TYPE_ONE_REPLY = 2;
    private final static int TYPE_TWO_REPLY = 3;
    private final static int TYPE_MORE_REPLY = 4;


    /**
     * A ReplyScrollListener is added only when the RecyclerView already has a LinearLayoutManager
     * or a subclass of it. If no layout manager is set yet, the check fails and load-more never
     * triggers, so set the layout manager before building the adapter.
     */
    public VideoCommunityAdapter(Context context, CommunityActionListener communityListener,
                                 List<VideoCommunityListBean> dataList, RecyclerView recycleView) {
        this.context = context;
        this.communityListener = communityListener;
        this.dataList = dataList;
        this.recyclerView = recycleView;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycleView
                    .getLayoutManager();
            recycleView.addOnScrollListener(new ReplyScrollListener(this, linearLayoutManager));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout without attaching it, since RecyclerView attaches the
        // row itself. A viewType other than the five cases leaves viewHolder null.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE_NO_REPLY:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_community_no_reply, parent, false);
                viewHolder = new NoReplyViewHolder(view);
                break;
            case TYPE_ONE_REPLY:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_community_one_reply, parent, false);
                viewHolder = new OneReplyViewHolder(view);
                break;
            case TYPE_TWO_REPLY:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_community_two_reply, parent, false);
                viewHolder = new TwoRepliesViewHolder(view);
                break;
            case TYPE_MORE_REPLY:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_community_more_reply, parent, false);
                viewHolder = new MoreRepliesViewHolder(view);
                break;
            // The row at index dataList.size(), which exists only while hasMore is true.
            case progressType:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.progressbar_item, parent, false);
                viewHolder = new ProgressViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's type, which RecyclerView took from getItemViewType, so each
        // cast below matches the holder built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case TYPE_NO_REPLY:
                final NoReplyViewHolder noHolder = (NoReplyViewHolder) holder;
                noHolder.contentView.setText(dataList.get(position).content);
                ImageLoader.getInstance().displayImage(noHolder.avatarView,
                        dataList.get(position).head, R.mipmap.xuetang_avatar_defalt);
                noHolder.nameView.setText(dataList.get(position).uname);
                // Tapping the body text reports the whole bean through onItemClick.
                noHolder.contentView.setOnClickListener(new NoReplyContentClickListener(this, position));
                // ctime is read as whole seconds and multiplied by 1000 to get milliseconds, so
                // "90" becomes 90000. A non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                noHolder.timeView.setText(DateUtil.formatDateMillis(Long.parseLong(dataList.get(position).ctime) * 1000,
                        "yyyy-MM-dd HH:mm:ss"));
                // Only adapter position 0 gets the green "沙发" label. Every later row gets the gray
                // "板凳" label.
                if (position == 0) {
                    noHolder.positionView.setTextColor(KJApplication.getInstance().getResources().getColor(R.color.green_6aa55c));
                    noHolder.positionView.setText("沙发");
                } else {
                    noHolder.positionView.setTextColor(KJApplication.getInstance().getResources().getColor(R.color.gray_666666));
                    noHolder.positionView.setText("板凳");
                }
                // issupport "0" shows the plain praise icon, and any other integer shows the
                // already-praised icon. The value must parse as an int.
                if (Integer.parseInt(dataList.get(position).issupport) == 0) {
                    noHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.praise), null,
                            null, null);
                } else {
                    noHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.already_praise), null,
                            null, null);
                }
                // A zero count shows no number: snums "0" gives an empty label, while "12" shows
                // 12.
                if (Integer.parseInt(dataList.get(position).snums) != 0) {
                    noHolder.praiseView.setText(dataList.get(position).snums);
                } else {
                    noHolder.praiseView.setText("");
                }
                // The holder is passed so that a later updatePraise call can change this row's
                // praise view without rebinding it.
                noHolder.praiseView.setOnClickListener(new NoReplyPraiseClickListener(this, position, holder));
                break;
            case TYPE_ONE_REPLY:
                final OneReplyViewHolder oneHolder = (OneReplyViewHolder) holder;
                oneHolder.contentView.setText(dataList.get(position).content);
                ImageLoader.getInstance().displayImage(oneHolder.avatarView,
                        dataList.get(position).head, R.mipmap.xuetang_avatar_defalt);
                oneHolder.nameView.setText(dataList.get(position).uname);
                // This type means sub has exactly one entry, so only index 0 is read.
                setReplyText(oneHolder.replyView, dataList.get(position).sub.get(0).uname,
                        dataList.get(position).sub.get(0).funame,
                        dataList.get(position).sub.get(0).content);
                oneHolder.contentView.setOnClickListener(new OneReplyContentClickListener(this, position));
                // Tapping the reply line reports reply index 0.
                oneHolder.replyView.setOnClickListener(new OneReplyFirstReplyClickListener(this, position));
                oneHolder.timeView.setText(DateUtil.formatDateMillis((Long.parseLong(dataList.get(position).ctime)) * 1000,
                        "yyyy-MM-dd HH:mm:ss"));
                if (position == 0) {
                    oneHolder.positionView.setTextColor(KJApplication.getInstance().getResources().getColor(R.color.green_6aa55c));
                    oneHolder.positionView.setText("沙发");
                } else {
                    oneHolder.positionView.setTextColor(KJApplication.getInstance().getResources().getColor(R.color.gray_666666));
                    oneHolder.positionView.setText("板凳");
                }
                if (Integer.parseInt(dataList.get(position).issupport) == 0) {
                    oneHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.praise), null,
                            null, null);
                } else {
                    oneHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.already_praise), null,
                            null, null);
                }
                if (Integer.parseInt(dataList.get(position).snums) != 0) {
                    oneHolder.praiseView.setText(dataList.get(position).snums);
                } else {
                    oneHolder.praiseView.setText("");
                }
                oneHolder.praiseView.setOnClickListener(new OneReplyPraiseClickListener(this, position, holder));
                break;
            case TYPE_TWO_REPLY:
                final TwoRepliesViewHolder twoHolder = (TwoRepliesViewHolder) holder;
                twoHolder.contentView.setText(dataList.get(position).content);
                ImageLoader.getInstance().displayImage(twoHolder.avatarView,
                        dataList.get(position).head, R.mipmap.xuetang_avatar_defalt);
                twoHolder.nameView.setText(dataList.get(position).uname);
                // This type means sub has exactly two entries, read at indexes 0 and 1.
                setReplyText(twoHolder.replyView, dataList.get(position).sub.get(0).uname,
                        dataList.get(position).sub.get(0).funame,
                        dataList.get(position).sub.get(0).content);
                setReplyText(twoHolder.replyViewTwo, dataList.get(position).sub.get(1).uname,
                        dataList.get(position).sub.get(1).funame,
                        dataList.get(position).sub.get(1).content);
                twoHolder.contentView.setOnClickListener(new TwoRepliesContentClickListener(this, position));
                twoHolder.replyView.setOnClickListener(new TwoRepliesFirstReplyClickListener(this, position));
                twoHolder.replyViewTwo.setOnClickListener(new TwoRepliesSecondReplyClickListener(this, position));

                twoHolder.timeView.setText(DateUtil.formatDateMillis((Long.parseLong(dataList.get(position).ctime)) * 1000,
                        "yyyy-MM-dd HH:mm:ss"));
                if (position == 0) {
                    twoHolder.positionView.setTextColor(KJApplication.getInstance().getResources().getColor(R.color.green_6aa55c));
                    twoHolder.positionView.setText("沙发");
                } else {
                    twoHolder.positionView.setTextColor(KJApplication.getInstance().getResources().getColor(R.color.gray_666666));
                    twoHolder.positionView.setText("板凳");
                }
                if (Integer.parseInt(dataList.get(position).issupport) == 0) {
                    twoHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.praise), null,
                            null, null);
                } else {
                    twoHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.already_praise), null,
                            null, null);
                }
                if (Integer.parseInt(dataList.get(position).snums) != 0) {
                    twoHolder.praiseView.setText(dataList.get(position).snums);
                } else {
                    twoHolder.praiseView.setText("");
                }
                twoHolder.praiseView.setOnClickListener(new TwoRepliesPraiseClickListener(this, position, holder));
                break;
            case TYPE_MORE_REPLY:
                final MoreRepliesViewHolder moreHolder = (MoreRepliesViewHolder) holder;
                moreHolder.contentView.setText(dataList.get(position).content);
                ImageLoader.getInstance().displayImage(moreHolder.avatarView,
                        dataList.get(position).head, R.mipmap.xuetang_avatar_defalt);

                moreHolder.nameView.setText(dataList.get(position).uname);
                // Only the first two of the three or more sub entries are shown inline.
                setReplyText(moreHolder.replyView, dataList.get(position).sub.get(0).uname,
                        dataList.get(position).sub.get(0).funame,
                        dataList.get(position).sub.get(0).content);
                setReplyText(moreHolder.replyViewTwo, dataList.get(position).sub.get(1).uname,
                        dataList.get(position).sub.get(1).funame,
                        dataList.get(position).sub.get(1).content);
                moreHolder.contentView.setOnClickListener(new MoreRepliesContentClickListener(this, position));
                moreHolder.replyView.setOnClickListener(new MoreRepliesFirstReplyClickListener(this, position));
                moreHolder.replyViewTwo.setOnClickListener(new MoreRepliesSecondReplyClickListener(this, position));
                // Hands over the whole post to the all-replies page.
                moreHolder.moreView.setOnClickListener(new MoreRepliesShowAllClickListener(this, position));
                moreHolder.timeView.setText(DateUtil.formatDateMillis((Long.parseLong(dataList.get(position).ctime)) * 1000,
                        "yyyy-MM-dd HH:mm:ss"));
                if (position == 0) {
                    moreHolder.positionView.setTextColor(KJApplication.getInstance().getResources().getColor(R.color.green_6aa55c));
                    moreHolder.positionView.setText("沙发");
                } else {
                    moreHolder.positionView.setTextColor(KJApplication.getInstance().getResources().getColor(R.color.gray_666666));
                    moreHolder.positionView.setText("板凳");
                }
                if (Integer.parseInt(dataList.get(position).issupport) == 0) {
                    moreHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.praise), null,
                            null, null);
                } else {
                    moreHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.already_praise), null,
                            null, null);
                }
                if (Integer.parseInt(dataList.get(position).snums) != 0) {
                    moreHolder.praiseView.setText(dataList.get(position).snums);
                } else {
                    moreHolder.praiseView.setText("");
                }
                moreHolder.praiseView.setOnClickListener(new MoreRepliesPraiseClickListener(this, position, holder));
                break;
            // There is no bean to bind for the progress row.
            case progressType:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row follows the data while hasMore is true. For example, 10 beans give 11
        // rows, with the progress row at position 10. A null list gives 0.
        return dataList == null ? 0 : isHasMore() ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_NO_REPLY;
        // position equals size only for the extra row that getItemCount adds while hasMore is
        // true.
        if (position == dataList.size()) {
            type = progressType;
        } else {
            VideoCommunityListBean commuBean = dataList.get(position);
            // A null or empty sub both map to the no-reply layout. Sizes 1 and 2 have their own
            // layouts, and anything larger uses the more-replies layout.
            if (commuBean.sub == null) {
                type = TYPE_NO_REPLY;
            } else {
                if (commuBean.sub.size() == 1) {
                    type = TYPE_ONE_REPLY;
                } else if (commuBean.sub.size() == 2) {
                    type = TYPE_TWO_REPLY;
                } else if (commuBean.sub.size() > 2) {
                    type = TYPE_MORE_REPLY;
                } else {
                    type = TYPE_NO_REPLY;
                }
            }
        }
        return type;
    }

    /**
     * Builds "user:content" when there is no reply target, or "user回复target:content" when there is
     * one. User and target are coloured #888888 and the rest #333333. Example with user "Al",
     * target "Bo" and content "hi": the text "Al回复Bo:hi" gets 0-2 grey, 2-4 dark (the two
     * characters "回复"), 4-6 grey and 6-9 dark (colon plus content).
     */
    private void setReplyText(TextView textView, String replyUser, String replyObject,
                              String replyContent) {
        SpannableStringBuilder builder;
        // Each range needs its own span object, because setting an already attached span on a
        // Spannable moves it rather than adding a second range. That is why there are two separate
        // #333333 spans.
        ForegroundColorSpan askSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
        ForegroundColorSpan colonSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan colonSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan tearcherSpan = new ForegroundColorSpan(Color.parseColor("#888888"));

        // A null or empty target takes the short form. "Al" and "hi" give "Al:hi", with 0-2 grey
        // and 2-5 dark covering the colon and content.
        if (replyObject == null || replyObject.equals("")) {
            String replyAll = replyUser + ":" + replyContent;
            builder = new SpannableStringBuilder(replyAll);
            builder.setSpan(askSpan, 0, replyUser.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colonSpan1, replyUser.length(), replyUser.length() + 1
                            + replyContent.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String replyAll = replyUser + "回复" + replyObject + ":"
                    + replyContent;
            builder = new SpannableStringBuilder(replyAll);
            builder.setSpan(askSpan, 0, replyUser.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The offset of 2 skips the two characters of "回复" that follow the user name.
            builder.setSpan(tearcherSpan, replyUser.length() + 2,
                    replyUser.length() + 2 + replyObject.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colonSpan1, replyUser.length(), replyUser.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colonSpan2,
                    replyUser.length() + 2 + replyObject.length(), replyUser.length() + 2
                            + replyObject.length() + 1 + replyContent.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The styled text replaces the view's text on every bind, so no spans carry over from an
        // earlier row.
        textView.setText(builder);
    }

    /**
     * 设置数据并刷新列表
     *
     * @param dataList
     */
    public void setData(List<VideoCommunityListBean> dataList) {
        // Replaces the list reference and refreshes every row. hasMore is left as it is, so the
        // progress row still follows the data when it is true.
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * 评论点赞或者取消
     */
    public void updatePraise(int i) {
        // Works on the holder, type and position stored by the last praise click, so a praise
        // click must come first. A holderType outside 1 to 4, such as the initial 0, matches no
        // case and changes nothing. i of -1 removes the praise; any other value adds it.
        switch (holderType) {
            case TYPE_NO_REPLY:
                final NoReplyViewHolder noHolder = (NoReplyViewHolder) holder;
                if (i == -1) {
                    noHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.praise), null,
                            null, null);
                    // Removal example: snums "5" shows 4 and stores "4", and snums "1" shows an
                    // empty label and stores "0". Any result at or below zero clears the label,
                    // while snums still stores the decremented number.
                    if (Integer.parseInt(dataList.get(praisePosition).snums) - 1 <= 0) {
                        noHolder.praiseView.setText("");
                    } else {
                        noHolder.praiseView.setText(""
                                + (Integer.parseInt(dataList.get(praisePosition).snums) - 1));
                    }
                    // The bean is written after the label because both are computed from the
                    // current snums. Writing the bean first would show the count changed twice.
                    dataList.get(praisePosition).issupport = "0";
                    dataList.get(praisePosition).snums = ""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) - 1);
                } else {
                    noHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.already_praise), null,
                            null, null);
                    // Adding example: snums "5" shows 6 and stores "6", and issupport becomes "1".
                    noHolder.praiseView.setText(""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) + 1));
                    dataList.get(praisePosition).issupport = "1";
                    dataList.get(praisePosition).snums = ""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) + 1);
                }
                break;
            case TYPE_ONE_REPLY:
                // Same steps as the no-reply case, applied to the one-reply holder.
                final OneReplyViewHolder oneHolder = (OneReplyViewHolder) holder;
                if (i == -1) {
                    oneHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.praise), null,
                            null, null);
                    if (Integer.parseInt(dataList.get(praisePosition).snums) - 1 <= 0) {
                        oneHolder.praiseView.setText("");
                    } else {
                        oneHolder.praiseView.setText(""
                                + (Integer.parseInt(dataList.get(praisePosition).snums) - 1));
                    }
                    dataList.get(praisePosition).issupport = "0";
                    dataList.get(praisePosition).snums = ""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) - 1);
                } else {
                    oneHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.already_praise), null,
                            null, null);
                    oneHolder.praiseView.setText(""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) + 1));
                    dataList.get(praisePosition).issupport = "1";
                    dataList.get(praisePosition).snums = ""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) + 1);
                }
                break;
            case TYPE_TWO_REPLY:
                // Same steps as the no-reply case, applied to the two-replies holder.
                final TwoRepliesViewHolder twoHolder = (TwoRepliesViewHolder) holder;
                if (i == -1) {
                    twoHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.praise), null,
                            null, null);
                    if (Integer.parseInt(dataList.get(praisePosition).snums) - 1 <= 0) {
                        twoHolder.praiseView.setText("");
                    } else {
                        twoHolder.praiseView.setText(""
                                + (Integer.parseInt(dataList.get(praisePosition).snums) - 1));
                    }
                    dataList.get(praisePosition).issupport = "0";
                    dataList.get(praisePosition).snums = ""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) - 1);
                } else {
                    twoHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.already_praise), null,
                            null, null);
                    twoHolder.praiseView.setText(""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) + 1));
                    dataList.get(praisePosition).issupport = "1";
                    dataList.get(praisePosition).snums = ""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) + 1);
                }
                break;
            case TYPE_MORE_REPLY:
                // Same steps as the no-reply case, applied to the more-replies holder.
                final MoreRepliesViewHolder moreHolder = (MoreRepliesViewHolder) holder;
                if (i == -1) {
                    moreHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.praise), null,
                            null, null);
                    if (Integer.parseInt(dataList.get(praisePosition).snums) - 1 <= 0) {
                        moreHolder.praiseView.setText("");
                    } else {
                        moreHolder.praiseView.setText(""
                                + (Integer.parseInt(dataList.get(praisePosition).snums) - 1));
                    }
                    dataList.get(praisePosition).issupport = "0";
                    dataList.get(praisePosition).snums = ""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) - 1);
                } else {
                    moreHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.mipmap.already_praise), null,
                            null, null);
                    moreHolder.praiseView.setText(""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) + 1));
                    dataList.get(praisePosition).issupport = "1";
                    dataList.get(praisePosition).snums = ""
                            + (Integer.parseInt(dataList.get(praisePosition).snums) + 1);
                }
                break;
        }
    }


    /**
     * Holder for the trailing progress row. onBindViewHolder leaves it unchanged.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Snapshot of the visible range that ReplyScrollListener writes on each onScrolled and tests
     * as first + visible >= total.
     */
    int firstVisiblePosition;
    int visibleItemCount = 1;
    int totalItemCount;

    /**
     * Controls both the trailing progress row and whether load-more can fire. ReplyScrollListener
     * clears it when every row fits without scrolling.
     */
    boolean hasMore = true;
    /**
     * ReplyScrollListener sets this when it requests a page, and only resetLoading clears it.
     */
    boolean isLoading;
    /**
     * View type of the progress row. 0 differs from the four reply types 1 to 4.
     */
    private final int progressType = 0;
    OnLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Adds or removes the trailing progress row and refreshes every row.
     */
    public void setHasMore(boolean hasmore) {
        this.hasMore = hasmore;
        this.notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mLoadMoreListener) {
        loadMoreListener = mLoadMoreListener;
    }

    /**
     * Must be called once a requested page has been handled. Until then ReplyScrollListener does
     * not call onLoadMore again.
     */
    public void resetLoading() {
        isLoading = false;
    }


    /**
     * Base holder for the four reply layouts. Its constructor looks up nothing, so each subclass
     * calls bindViews. All four layouts need these shared views under the same ids, or the bind
     * code gets null views.
     */
    class CommunityItemHolder extends RecyclerView.ViewHolder{
        ImageView avatarView, badgeView;
        TextView timeView, contentView, nameView;
        TextView praiseView;
        TextView positionView;

        public CommunityItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Finds the avatar, name, content, time, praise and position views that every reply layout
         * shares.
         */
        protected void bindViews(View itemView) {
            avatarView = (ImageView) itemView.findViewById(R.id.item_student_icon);
            nameView = (TextView) itemView.findViewById(R.id.item_student_name);
            contentView = (TextView) itemView.findViewById(R.id.item_ask_content);
            timeView = (TextView) itemView.findViewById(R.id.item_ask_time);
            praiseView = (TextView) itemView.findViewById(R.id.item_praise);
            positionView = (TextView) itemView.findViewById(R.id.item_position);
        }
    }

    /**
     * Adds the two inline reply lines and the more link to the shared views.
     */
    class MoreRepliesViewHolder extends CommunityItemHolder {
        TextView replyView, replyViewTwo, moreView;

        public MoreRepliesViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            replyView = (TextView) itemView.findViewById(R.id.item_discuss_content);
            replyViewTwo = (TextView) itemView.findViewById(R.id.item_discuss_content_two);
            moreView = (TextView) itemView.findViewById(R.id.item_discuss_more);
        }
    }

    /**
     * Adds the two inline reply lines to the shared views.
     */
    class TwoRepliesViewHolder extends CommunityItemHolder {
        TextView replyView, replyViewTwo;

        public TwoRepliesViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            replyView = (TextView) itemView.findViewById(R.id.item_discuss_content);
            replyViewTwo = (TextView) itemView.findViewById(R.id.item_discuss_content_two);
        }
    }

    /**
     * Adds the single inline reply line to the shared views.
     */
    class OneReplyViewHolder extends CommunityItemHolder {
        TextView replyView;

        public OneReplyViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            replyView = (TextView) itemView.findViewById(R.id.item_discuss_content);
        }
    }

    /**
     * Uses only the shared views.
     */
    class NoReplyViewHolder extends CommunityItemHolder {
        public NoReplyViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }
    }

    /**
     * Each click listener captures the adapter and the adapter position at bind time, and reads
     * the bean from dataList only when clicked.
     */
    static class NoReplyContentClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;

        NoReplyContentClickListener(VideoCommunityAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            owner.communityListener.onItemClick((VideoCommunityListBean) owner.dataList.get(this.position));
        }
    }

    /**
     * Stores the position, type 1 and holder on the adapter before calling onPraiseClick, so that
     * updatePraise can find the row afterwards. All four praise listeners pass the same "2"
     * argument.
     */
    static class NoReplyPraiseClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;
        final RecyclerView.ViewHolder holder;

        NoReplyPraiseClickListener(VideoCommunityAdapter owner, int position, RecyclerView.ViewHolder holder) {
            this.owner = owner;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            owner.praisePosition = this.position;
            owner.holderType = 1;
            owner.holder = this.holder;
            owner.communityListener.onPraiseClick(((VideoCommunityListBean) owner.dataList.get(this.position)).id, "2");
        }
    }

    static class OneReplyContentClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;

        OneReplyContentClickListener(VideoCommunityAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            owner.communityListener.onItemClick((VideoCommunityListBean) owner.dataList.get(this.position));
        }
    }

    /**
     * Reports reply index 0 through onImageClick.
     */
    static class OneReplyFirstReplyClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;

        OneReplyFirstReplyClickListener(VideoCommunityAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            owner.communityListener.onImageClick((VideoCommunityListBean) owner.dataList.get(this.position), 0);
        }
    }

    /**
     * Same as the no-reply praise listener, but stores type 2.
     */
    static class OneReplyPraiseClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;
        final RecyclerView.ViewHolder holder;

        OneReplyPraiseClickListener(VideoCommunityAdapter owner, int position, RecyclerView.ViewHolder holder) {
            this.owner = owner;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            owner.praisePosition = this.position;
            owner.holderType = 2;
            owner.holder = this.holder;
            owner.communityListener.onPraiseClick(((VideoCommunityListBean) owner.dataList.get(this.position)).id, "2");
        }
    }

    static class TwoRepliesContentClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;

        TwoRepliesContentClickListener(VideoCommunityAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            owner.communityListener.onItemClick((VideoCommunityListBean) owner.dataList.get(this.position));
        }
    }

    static class TwoRepliesFirstReplyClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;

        TwoRepliesFirstReplyClickListener(VideoCommunityAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Passes 0 as the second argument, the same as OneReplyFirstReplyClickListener.
            owner.communityListener.onImageClick((VideoCommunityListBean) owner.dataList.get(this.position), 0);
        }
    }

    static class TwoRepliesSecondReplyClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;

        TwoRepliesSecondReplyClickListener(VideoCommunityAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Passes 1 as the second argument, the same as MoreRepliesSecondReplyClickListener.
            owner.communityListener.onImageClick((VideoCommunityListBean) owner.dataList.get(this.position), 1);
        }
    }

    /**
     * Same as the no-reply praise listener, but stores type 3.
     */
    static class TwoRepliesPraiseClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;
        final RecyclerView.ViewHolder holder;

        TwoRepliesPraiseClickListener(VideoCommunityAdapter owner, int position, RecyclerView.ViewHolder holder) {
            this.owner = owner;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            owner.praisePosition = this.position;
            owner.holderType = 3;
            owner.holder = this.holder;
            owner.communityListener.onPraiseClick(((VideoCommunityListBean) owner.dataList.get(this.position)).id, "2");
        }
    }

    static class MoreRepliesContentClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;

        MoreRepliesContentClickListener(VideoCommunityAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            owner.communityListener.onItemClick((VideoCommunityListBean) owner.dataList.get(this.position));
        }
    }

    static class MoreRepliesFirstReplyClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;

        MoreRepliesFirstReplyClickListener(VideoCommunityAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Passes 0 as the second argument. MoreRepliesSecondReplyClickListener and TwoRepliesSecondReplyClickListener pass 1 instead.
            owner.communityListener.onImageClick((VideoCommunityListBean) owner.dataList.get(this.position), 0);
        }
    }

    static class MoreRepliesSecondReplyClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;

        MoreRepliesSecondReplyClickListener(VideoCommunityAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Passes 1 as the second argument. MoreRepliesFirstReplyClickListener, OneReplyFirstReplyClickListener and TwoRepliesFirstReplyClickListener pass 0 instead.
            owner.communityListener.onImageClick((VideoCommunityListBean) owner.dataList.get(this.position), 1);
        }
    }

    /**
     * Logs the bean's toString, then passes the bean to onVideoClick.
     */
    static class MoreRepliesShowAllClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;

        MoreRepliesShowAllClickListener(VideoCommunityAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            LogUtil.debug("数据" + ((VideoCommunityListBean) owner.dataList.get(this.position)).toString());
            owner.communityListener.onVideoClick((VideoCommunityListBean) owner.dataList.get(this.position));
        }
    }

    /**
     * Same as the no-reply praise listener, but stores type 4.
     */
    static class MoreRepliesPraiseClickListener implements View.OnClickListener {
        final VideoCommunityAdapter owner;
        final int position;
        final RecyclerView.ViewHolder holder;

        MoreRepliesPraiseClickListener(VideoCommunityAdapter owner, int position, RecyclerView.ViewHolder holder) {
            this.owner = owner;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            owner.praisePosition = this.position;
            owner.holderType = 4;
            owner.holder = this.holder;
            owner.communityListener.onPraiseClick(((VideoCommunityListBean) owner.dataList.get(this.position)).id, "2");
        }
    }
}
