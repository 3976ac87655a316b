/*
 * Lists word downloads with title, speed, sizes, progress and a status button, one DownloadHolder
 * per DownloadBean. Tapping a row's status button disables it, records the position in
 * startedPositions and tells OnDownloadClickListener which position to start; binding reads that
 * set, so the disabled state follows the position rather than the recycled holder.
 */
package com.soltano.bang.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.DownloadBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WordsDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DownloadBean> downloads;
    OnDownloadClickListener listener = null;
    /**
     * Positions whose download was started; their status stays disabled whichever holder shows them.
     */
    final Set<Integer> startedPositions = new HashSet<>();

    public interface OnDownloadClickListener {
        void onDownloadClick(int position);
    }

    public class DownloadHolder extends RecyclerView.ViewHolder {
        public RelativeLayout progressLayout;
        public ProgressBar progressBar;
        public TextView progressSizeView;
        public TextView sizeView;
        public TextView speedView;
        public TextView statusView;
        public TextView titleView;

        public DownloadHolder(View itemView) {
            super(itemView);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.rl_download_pro);
            titleView = (TextView) itemView.findViewById(R.id.tv_download_title);
            speedView = (TextView) itemView.findViewById(R.id.tv_download_speed);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_download_progress);
            sizeView = (TextView) itemView.findViewById(R.id.tv_download_size);
            progressSizeView = (TextView) itemView.findViewById(R.id.tv_download_progress_size);
            statusView = (TextView) itemView.findViewById(R.id.tv_download_status);
        }
    }

    public WordsDownloadAdapter(OnDownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadHolder holder = (DownloadHolder) viewHolder;
        // A download at 100 hides the whole progress area; anything lower shows it, which also
        // undoes a hidden state left on a recycled holder.
        if (this.downloads.get(position).progress == 100) {
            holder.progressLayout.setVisibility(View.GONE);
        } else {
            holder.progressLayout.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(this.downloads.get(position).titile);
        // Concatenating an empty string turns the value into text, so the CharSequence form of
        // setText is used whatever the field's type.
        holder.speedView.setText(this.downloads.get(position).speed + "");
        holder.progressBar.setProgress(this.downloads.get(position).progress);
        holder.progressSizeView.setText(this.downloads.get(position).progressSize + "");
        holder.sizeView.setText(this.downloads.get(position).size + "");
        holder.statusView.setText(this.downloads.get(position).status);
        // Re-applied on every bind because holders are recycled; without it a disabled button
        // would move to another row.
        holder.statusView.setEnabled(!startedPositions.contains(position));
        // A fresh listener captures the position bound now, so a recycled holder reports its new
        // row.
        holder.statusView.setOnClickListener(new DownloadStatusClickListener(this, holder, position));
    }

    public void setDownloads(List<DownloadBean> downloads) {
        // startedPositions is kept as is, so positions started under the old list stay disabled in
        // the new one.
        this.downloads = downloads;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.downloads != null ? this.downloads.size() : 0;
    }

    static class DownloadStatusClickListener implements View.OnClickListener {
        final WordsDownloadAdapter adapter;
        final WordsDownloadAdapter.DownloadHolder holder;
        final int position;

        DownloadStatusClickListener(WordsDownloadAdapter adapter, WordsDownloadAdapter.DownloadHolder downloadHolder, int position) {
            this.adapter = adapter;
            this.holder = downloadHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no listener the tap does nothing, not even disabling the button.
            if (this.adapter.listener != null) {
                this.holder.statusView.setEnabled(false);
                this.adapter.startedPositions.add(this.position);
                this.adapter.listener.onDownloadClick(this.position);
            }
        }
    }
}
