/*
 * Shows one vocabulary question as a RecyclerView: an optional header row with the prompt, one
 * option row per word and an optional footer. setWordData supplies the options, the asked word and
 * the question type, loads that word's audio into the shared MediaPlayer and rebinds; binding
 * records the correct row in correctPosition. A tap on an option compares its adapter position
 * with correctPosition, styles the row, writes the result through WordTableManager and reports it
 * to OnAnswerSelectedListener.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.LogUtil;

import java.io.IOException;
import java.util.List;

public class WordTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemCount also uses the values 1 and 2 of these constants as the number of extra rows
     * added for the header and the footer.
     */
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_TALENT = 0;
    public static final int TYPE_WORD_TEST = 1;
    /**
     * Package-private so the voice completion listeners in this package can load drawables with
     * it.
     */
    Context context;
    /**
     * Adapter position of the correct option, written while binding, so it is valid only once that
     * row has been bound; TalentHolder.onClick compares it with getAdapterPosition().
     */
    private int correctPosition;
    private View footerView;
    private View headerView;
    private kj_word currentWord;
    /**
     * When true, binding styles the correct option as if it had been chosen.
     */
    private boolean showAnswer = false;
    /**
     * As onBindViewHolder shows, 1 plays audio and offers names, 2 shows name and phonetic and
     * offers translations, 3 shows the translation and offers names.
     */
    private int questionType;
    private List<kj_word> words;
    /**
     * One player for the whole adapter: setWordData resets it to each new word's audio, and the
     * header's voice icon starts it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private OnAnswerSelectedListener answerListener = null;

    public interface OnAnswerSelectedListener {
        void onAnswerSelected(int position, boolean correct);
    }

    class TalentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView contentView;
        TextView optionView;
        ImageView rightIcon;
        ImageView wrongIcon;

        public TalentHolder(View view) {
            super(view);
            this.optionView = (TextView) view.findViewById(R.id.tv_word_test_option);
            this.contentView = (TextView) view.findViewById(R.id.tv_word_test_content);
            this.rightIcon = (ImageView) view.findViewById(R.id.tv_word_test_right);
            this.wrongIcon = (ImageView) view.findViewById(R.id.tv_word_test_wrong);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Every tap, right or wrong, first calls addWords for the current word's id with
            // curcount.
            WordTableManager.addWords(String.valueOf(WordTestAdapter.this.currentWord.id), "curcount");
            this.optionView.setTextColor(WordTestAdapter.this.context.getResources().getColor(R.color.white_ffffff));
            // The tapped row is right only when its adapter position equals the correctPosition
            // stored during binding.
            if (WordTestAdapter.this.correctPosition == getAdapterPosition()) {
                this.contentView.setTextColor(WordTestAdapter.this.context.getResources().getColor(R.color.green_6aa55c));
                this.optionView.setBackgroundDrawable(ContextCompat.getDrawable(WordTestAdapter.this.context, R.drawable.word_option_press));
                // WordStats.ISREVIEW picks the column: 0 writes value2, any other value writes
                // value3, and the in-memory word gets the same value so it matches the table. A
                // right answer stores 2, a wrong one -1.
                if (WordStats.ISREVIEW == 0) {
                    WordTableManager.updateWords(String.valueOf(WordTestAdapter.this.currentWord.id), "value2", 2);
                    WordTestAdapter.this.currentWord.value2 = 2;
                } else {
                    WordTableManager.updateWords(String.valueOf(WordTestAdapter.this.currentWord.id), "value3", 2);
                    WordTestAdapter.this.currentWord.value3 = 2;
                }
                this.rightIcon.setVisibility(View.VISIBLE);
                WordTestAdapter.this.answerListener.onAnswerSelected(getAdapterPosition(), true);
                // Returning here keeps the wrong-answer styling and the list reordering below from
                // running for a right answer.
                return;
            }
            this.contentView.setTextColor(WordTestAdapter.this.context.getResources().getColor(R.color.plain_kjd_textcolor_wrong));
            this.optionView.setBackgroundDrawable(ContextCompat.getDrawable(WordTestAdapter.this.context, R.drawable.option_wrong_check_oval));
            this.wrongIcon.setVisibility(View.VISIBLE);
            if (WordStats.ISREVIEW == 0) {
                WordTableManager.updateWords(String.valueOf(WordTestAdapter.this.currentWord.id), "value2", -1);
                WordTestAdapter.this.currentWord.value2 = -1;
            } else {
                WordTableManager.updateWords(String.valueOf(WordTestAdapter.this.currentWord.id), "value3", -1);
                WordTestAdapter.this.currentWord.value3 = -1;
            }
            // A wrongly answered word is moved to the end of the group's word list
            UserSession.getInstance().getCurrentGroupWords().remove(WordTestAdapter.this.currentWord);
            UserSession.getInstance().getCurrentGroupWords().add(WordTestAdapter.this.currentWord);
            WordTestAdapter.this.answerListener.onAnswerSelected(getAdapterPosition(), false);
        }
    }

    class WordTestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView voiceIcon;
        private TextView nameView;
        private TextView phoneticView;
        private TextView translateView;

        public WordTestHolder(View view) {
            super(view);
            this.voiceIcon = (ImageView) view.findViewById(R.id.word_test_title_lv);
            this.nameView = (TextView) view.findViewById(R.id.word_test_title_etc_name);
            this.phoneticView = (TextView) view.findViewById(R.id.word_test_title_etc_pho);
            this.translateView = (TextView) view.findViewById(R.id.word_test_title_cte_name);
            // Only the voice icon is clickable; the other header views are display-only.
            this.voiceIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.word_test_title_lv:
                    // The icon switches to the playing image, and the reset listener set just
                    // after start restores the listen image when this playback ends, replacing the
                    // listener installed during binding.
                    this.voiceIcon.setImageDrawable(ContextCompat.getDrawable(WordTestAdapter.this.context, R.mipmap.soltano_word_voice_play));
                    WordTestAdapter.this.mediaPlayer.start();
                    WordTestAdapter.this.mediaPlayer.setOnCompletionListener(new VoiceCompletionResetListener(WordTestAdapter.this, this));
                    break;
                default:
            }
        }
    }

    /**
     * Stores the answer listener; words stay null until setWordData.
     */
    public WordTestAdapter(OnAnswerSelectedListener listener, Context context) {
        this.answerListener = listener;
        this.context = context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TALENT /*0*/:
                holder = new TalentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_word_test_list, parent, false));
                break;
            case TYPE_WORD_TEST /*1*/:
                // The header row wraps the single view passed to setHeaderView rather than
                // inflating a layout.
                holder = new WordTestHolder(this.headerView);
                break;
            case TYPE_FOOTER /*2*/:
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                holder = new RecyclerView.ViewHolder(this.footerView) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound before setWordData has supplied words.
        if (this.words != null) {
            if (holder.getItemViewType() == 0) {
                // Subtracting the header turns position into an index into words: with a header,
                // adapter position 1 is words.get(0) and gets the letter A.
                if (this.headerView != null) {
                    position--;
                }
                // Only indexes 0 to 3 get a letter, A to D.
                switch (position) {
                    case TYPE_TALENT /*0*/:
                        ((TalentHolder) holder).optionView.setText("A");
                        break;
                    case TYPE_WORD_TEST /*1*/:
                        ((TalentHolder) holder).optionView.setText("B");
                        break;
                    case TYPE_FOOTER /*2*/:
                        ((TalentHolder) holder).optionView.setText("C");
                        break;
                    case 3:
                        ((TalentHolder) holder).optionView.setText("D");
                        break;
                }
                // questionType decides whether options are matched against the asked word by name
                // (1 and 3) or by translation (2), with both sides trimmed.
                switch (this.questionType) {
                    case TYPE_WORD_TEST /*1*/:
                    case 3:
                        ((TalentHolder) holder).contentView.setText(this.words.get(position).getName());
                        if (this.currentWord != null && this.currentWord.getName().trim().equals(this.words.get(position).getName().trim())) {
                            // position was reduced for the header, so adding one gives back the
                            // row's adapter position when a header is present; with a header,
                            // words "cat", "dog" and currentWord "dog", index 1 gives
                            // correctPosition 2.
                            this.correctPosition = position + 1;
                            // Same styling as a right tap in TalentHolder.onClick, applied without
                            // writing to the word table.
                            if (this.showAnswer) {
                                ((TalentHolder) holder).optionView.setBackgroundDrawable(ContextCompat.getDrawable(this.context, R.drawable.word_option_press));
                                ((TalentHolder) holder).optionView.setTextColor(this.context.getResources().getColor(R.color.white_ffffff));
                                ((TalentHolder) holder).contentView.setTextColor(this.context.getResources().getColor(R.color.green_6aa55c));
                                ((TalentHolder) holder).rightIcon.setVisibility(View.VISIBLE);
                            }
                            LogUtil.log("正确答案" + this.correctPosition);
                        }
                        break;
                    case TYPE_FOOTER /*2*/:
                        ((TalentHolder) holder).contentView.setText(this.words.get(position).getTranslate());
                        if (this.currentWord != null && this.currentWord.getTranslate().trim().equals(this.words.get(position).getTranslate().trim())) {
                            if (this.showAnswer) {
                                ((TalentHolder) holder).optionView.setBackgroundDrawable(ContextCompat.getDrawable(this.context, R.drawable.word_option_press));
                                ((TalentHolder) holder).optionView.setTextColor(this.context.getResources().getColor(R.color.white_ffffff));
                                ((TalentHolder) holder).contentView.setTextColor(this.context.getResources().getColor(R.color.green_6aa55c));
                                ((TalentHolder) holder).rightIcon.setVisibility(View.VISIBLE);
                            }
                            this.correctPosition = position + 1;
                            LogUtil.log("正确答案" + this.correctPosition);
                        }
                        break;
                }
            }
            // The header's content depends on questionType; each case makes its own views visible,
            // and any other type leaves the header as inflated.
            if (holder.getItemViewType() == 1) {
                switch (this.questionType) {
                    case TYPE_WORD_TEST /*1*/:
                        ((WordTestHolder) holder).voiceIcon.setVisibility(View.VISIBLE);
                        new UrlConstant();
                        LogUtil.log("打印路劲" + UrlConstant.CDN + this.currentWord.radiourl);
                        // Both listeners are tied to this header holder so the icon they update is
                        // the one on screen; a later tap on the icon replaces the completion
                        // listener.
                        this.mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this, (WordTestHolder) holder));
                        this.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this, (WordTestHolder) holder));
                        break;
                    case TYPE_FOOTER /*2*/:
                        ((WordTestHolder) holder).nameView.setVisibility(View.VISIBLE);
                        ((WordTestHolder) holder).phoneticView.setVisibility(View.VISIBLE);
                        ((WordTestHolder) holder).nameView.setText(this.currentWord.getName());
                        ((WordTestHolder) holder).phoneticView.setText(this.currentWord.getPhonetic());
                        break;
                    case 3:
                        ((WordTestHolder) holder).translateView.setVisibility(View.VISIBLE);
                        ((WordTestHolder) holder).translateView.setText(this.currentWord.getTranslate());
                        break;
                    default:
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header when one is set; the footer is the row after the last word, at
        // words.size() + 1 with a header or words.size() without; every other row is an option.
        // With 4 words, header and footer: 0 header, 1 to 4 options, 5 footer.
        if (position == 0 && this.headerView != null) {
            return TYPE_WORD_TEST;
        }
        if (this.footerView == null || (this.headerView != null ? position != this.words.size() + 1 : position != this.words.size())) {
            return TYPE_TALENT;
        }
        return TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // One extra row each for header and footer; words is read without a null check, so
        // setWordData must have supplied a list first.
        if (this.headerView == null) {
            return this.footerView == null ? this.words.size() : this.words.size() + TYPE_WORD_TEST;
        } else if (this.footerView == null) {
            return this.words.size() + TYPE_WORD_TEST;
        } else {
            return this.words.size() + TYPE_FOOTER;
        }
    }

    public void setWordData(List<kj_word> data, kj_word word, int questionType) {
        this.words = data;
        this.questionType = questionType;
        this.currentWord = word;
        try {
            // reset returns the player to its idle state, which setDataSource requires after a
            // previous word has been loaded.
            this.mediaPlayer.reset();
            new UrlConstant();
            // The audio address is UrlConstant.CDN followed by the word's radiourl; prepareAsync
            // returns at once and preparation finishes in the background.
            this.mediaPlayer.setDataSource(this.context, Uri.parse(UrlConstant.CDN + this.currentWord.radiourl));
            this.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void setShowAnswer(boolean showAnswer) {
        // Rebinding every row lets the correct option pick up the highlight in onBindViewHolder.
        this.showAnswer = showAnswer;
        notifyDataSetChanged();
    }
}
