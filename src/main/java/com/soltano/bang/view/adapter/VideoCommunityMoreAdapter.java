/*
 * Shows one comment and its replies in a RecyclerView, with every row using the same layout and
 * holder. Row 0 shows the root comment with its praise count and a close link, and the rows after
 * it show the replies. Clicks reach a ReplyItemListener through small listener classes that read
 * the adapter's current item at click time. A praise click stores its holder in selectedHolder and
 * sends action "2". The result comes back through updatePraise, which changes the item's support
 * flag and count and rebinds only that holder.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.VideoCommunityListBean;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.view.listener.ReplyItemListener;

/**
 * 全部回复：第0行为主评论，第n行为 sub[n-1]
 */
public class VideoCommunityMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ROOT = 0;
    private static final int TYPE_SUB = 1;

    /**
     * Used to load the praise drawables in bindPraise.
     */
    private Context context;
    ReplyItemListener listener;
    /**
     * Null until setData is called, and while it is null getItemCount reports 0 rows.
     */
    VideoCommunityListBean item;
    /**
     * 最后一次点赞的行，updatePraise 直接刷新它
     */
    RecyclerView.ViewHolder selectedHolder;

    public VideoCommunityMoreAdapter(Context context, ReplyItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole bean and redraws every row.
     */
    public void setData(VideoCommunityListBean bean) {
        this.item = bean;
        notifyDataSetChanged();
    }

    /**
     * 新回复已加入 bean.sub 后重新显示
     */
    public void addVideo(VideoCommunityListBean bean) {
        // Behaves the same as setData: the bean is replaced and every row is redrawn.
        this.item = bean;
        notifyDataSetChanged();
    }

    /**
     * 点赞结果：-1 取消，其他为点赞
     */
    public void updatePraise(int num) {
        if (item == null) {
            return;
        }
        // "0" means not praised and "1" means praised.
        item.issupport = num == -1 ? "0" : "1";
        // The count is parsed as an integer: "5" becomes "4" with num -1 and "6" with any other
        // num. A non-numeric snums throws NumberFormatException.
        item.snums = "" + (Integer.parseInt(item.snums) + (num == -1 ? -1 : 1));
        // Only the row from the last praise click is rebound; if there was none, the new count
        // shows on the next full bind.
        if (selectedHolder != null) {
            bindPraise((ItemHolder) selectedHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both row types, and onBindViewHolder decides which parts are shown.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_no_reply, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        if (getItemViewType(position) == TYPE_ROOT) {
            ImageLoader.getInstance().displayImage(itemHolder.avatarView, item.head, R.mipmap.xuetang_avatar_defalt);
            itemHolder.nameView.setText(item.uname);
            itemHolder.contentView.setText(item.content);
            itemHolder.timeView.setText(formatTime(item.ctime));
            itemHolder.positionView.setText("关闭");
            itemHolder.praiseView.setVisibility(View.VISIBLE);
            bindPraise(itemHolder);
            itemHolder.contentView.setOnClickListener(new RootContentClickListener(this));
            itemHolder.positionView.setOnClickListener(new CloseClickListener(this));
            // Each bind attaches new listener objects, and the praise listener captures this
            // holder.
            itemHolder.praiseView.setOnClickListener(new PraiseClickListener(this, holder));
        } else {
            // Row n shows sub[n-1]; for example, row 3 shows sub.get(2).
            VideoCommunityListBean.SonEntity son = item.sub.get(position - 1);
            // Replies always show the default avatar.
            itemHolder.avatarView.setImageResource(R.mipmap.xuetang_avatar_defalt);
            // With funame set, the name reads uname + "回复" + funame; otherwise it is just uname.
            itemHolder.nameView.setText(TextUtils.isEmpty(son.funame) ? son.uname : son.uname + "回复" + son.funame);
            itemHolder.contentView.setText(son.content);
            itemHolder.timeView.setText(formatTime(son.ctime));
            // Holders are recycled between root and reply rows, so the root's close text and
            // listener must be cleared here.
            itemHolder.positionView.setText("");
            itemHolder.positionView.setOnClickListener(null);
            // Hidden on replies, and the root branch sets it back to VISIBLE for the same
            // recycling reason.
            itemHolder.praiseView.setVisibility(View.GONE);
            // The listener captures the position at bind time.
            itemHolder.contentView.setOnClickListener(new SubReplyClickListener(this, position));
        }
    }

    private void bindPraise(ItemHolder holder) {
        // An issupport of "0" shows the unpraised icon, and any other value shows the praised one;
        // only the root item's fields are read.
        holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                "0".equals(item.issupport) ? R.mipmap.praise : R.mipmap.already_praise), null, null, null);
        // A count of "0" shows as blank text.
        holder.praiseView.setText("0".equals(item.snums) ? "" : item.snums);
    }

    /**
     * Seconds times 1000 gives milliseconds, so "90" becomes 90000. A null or empty value gives
     * "", and non-numeric text throws NumberFormatException.
     */
    private String formatTime(String ctime) {
        // ctime 为秒
        return TextUtils.isEmpty(ctime) ? "" : DateUtil.formatDateMillis(Long.parseLong(ctime) * 1000, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 holds the root comment.
        return position == 0 ? TYPE_ROOT : TYPE_SUB;
    }

    @Override
    public int getItemCount() {
        if (item == null) {
            return 0;
        }
        // The root row plus one row per reply: 4 replies give 5 rows, and a null sub gives 1.
        return 1 + (item.sub == null ? 0 : item.sub.size());
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView, contentView, timeView, praiseView, positionView;

        ItemHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.item_student_icon);
            nameView = (TextView) itemView.findViewById(R.id.item_student_name);
            contentView = (TextView) itemView.findViewById(R.id.item_ask_content);
            timeView = (TextView) itemView.findViewById(R.id.item_ask_time);
            praiseView = (TextView) itemView.findViewById(R.id.item_praise);
            positionView = (TextView) itemView.findViewById(R.id.item_position);
        }
    }

    /**
     * Click handler for a row of VideoCommunityMoreAdapter.
     */
    static class RootContentClickListener implements View.OnClickListener {
        final VideoCommunityMoreAdapter adapter;

        RootContentClickListener(VideoCommunityMoreAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // adapter.item is read at click time, so whichever item is current then is reported.
            this.adapter.listener.onItemClick(this.adapter.item);
        }
    }

    static class CloseClickListener implements View.OnClickListener {
        final VideoCommunityMoreAdapter adapter;

        CloseClickListener(VideoCommunityMoreAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // adapter.item is read at click time, so whichever item is current then is reported.
            this.adapter.listener.onItemSecondaryClick(this.adapter.item);
        }
    }

    static class PraiseClickListener implements View.OnClickListener {
        final VideoCommunityMoreAdapter adapter;
        final RecyclerView.ViewHolder holder;

        PraiseClickListener(VideoCommunityMoreAdapter adapter, RecyclerView.ViewHolder viewHolder) {
            this.adapter = adapter;
            this.holder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // selectedHolder is set first, so it already points at this row while onItemAction runs.
            this.adapter.selectedHolder = this.holder;
            // Always sends the root item's id, since only the root row has this listener.
            this.adapter.listener.onItemAction(this.adapter.item.id, "2");
        }
    }

    static class SubReplyClickListener implements View.OnClickListener {
        final VideoCommunityMoreAdapter adapter;
        final int position;

        SubReplyClickListener(VideoCommunityMoreAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reports position minus one, so adapter position 1 becomes sub-item 0.
            this.adapter.listener.onSubItemClick(this.adapter.item, this.position - 1);
        }
    }
}
