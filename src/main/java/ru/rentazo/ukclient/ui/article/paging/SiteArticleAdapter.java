/*
 * A paged RecyclerView adapter that shows site articles as news rows. The paging library diffs
 * incoming items with DiffUtilCallback, and each holder fills in the date, the title, a plain-text
 * snippet converted from HTML and an image loaded through Picasso. A click listener is attached
 * when a row enters the window and removed when it leaves, and it forwards the row's current
 * article to the listener given to the constructor.
 */
package ru.rentazo.ukclient.ui.article.paging;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;

import java.util.Objects;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.data.manager.PicassoManager;
import ru.rentazo.ukclient.data.net.model.release.sitearticle.SiteArticle;
import ru.rentazo.ukclient.databinding.ItemNewsBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.utils.DateChecker;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class SiteArticleAdapter extends PagingDataAdapter<SiteArticle, SiteArticleAdapter.ArticleViewHolder> {

    IOnItemClickListener<SiteArticle> onItemClickListener;

    public SiteArticleAdapter(IOnItemClickListener<SiteArticle> listener) {
        super(new DiffUtilCallback());
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleViewHolder(ItemNewsBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder holder, int position) {
        // getItem returns null for placeholders; requireNonNull turns that case into an immediate
        // NullPointerException instead of a broken bind.
        SiteArticle showCaseItem = Objects.requireNonNull(getItem(position));
        holder.bind(showCaseItem);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ArticleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The position is read at click time, so the click handler reports the item currently
        // shown in this row.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAbsoluteAdapterPosition();
            if (position != RecyclerView.NO_POSITION)
                onItemClickListener.onItemClick(getItem(position));
        });
    }

    @Override
    public void onViewDetachedFromWindow(
            @NonNull ArticleViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Pairing this with onViewAttachedToWindow means a row has a click listener only while it
        // is attached.
        holder.itemView.setOnClickListener(null);
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        private final FormatterDateAndTime fDat = new FormatterDateAndTime();
        private final ItemNewsBinding binding;

        ArticleViewHolder(@NonNull ItemNewsBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public void bind(SiteArticle siteArticle) {
            final String FORMAT_LONG_YEAR = "d MMMM yyyy";
            final String FORMAT_LONG = "d MMMM";
            // Dates in the current year use "d MMMM" (for example "5 March"); older dates use "d
            // MMMM yyyy" (for example "5 March 2021").
            binding.tvDate.setText(fDat.getFormatString(DateChecker.checkIsCurrentYear(
                    siteArticle.getDate()) ? FORMAT_LONG : FORMAT_LONG_YEAR, siteArticle.getDate()));
            binding.tvTitleNews.setText(siteArticle.getName());
            setShortText(siteArticle.getShortText());
            setImage(siteArticle.getImageUrl());
        }

        private void setShortText(String shortText) {
            // A blank or null snippet hides the text view completely.
            if (StringUtils.isBlank(shortText)) {
                binding.tvContent.setVisibility(View.GONE);
            } else {
                // String.matches must match the whole string, so only a snippet that is a single
                // tag such as "<p>" keeps its raw newlines. Otherwise "a\nb" becomes "a<br>b",
                // which Html renders as a line break instead of collapsing it to a space.
                if (!shortText.matches("</?[^>]+>"))
                    shortText = shortText.replace("\n", "<br>");
                // API 24 and later pass FROM_HTML_MODE_COMPACT. toString drops all spans, so only
                // plain text reaches the view.
                String htmlAsString = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? Html.fromHtml(shortText, Html.FROM_HTML_MODE_COMPACT).toString()
                        : Html.fromHtml(shortText).toString();
                // Holders are recycled, so a view hidden by an earlier blank snippet has to be
                // shown again here.
                if (binding.tvContent.getVisibility() == View.GONE)
                    binding.tvContent.setVisibility(View.VISIBLE);
                binding.tvContent.setText(htmlAsString);
            }
        }

        private void setImage(String imageUrl) {
            if (StringUtils.isNotBlank(imageUrl)) {
                binding.ivImage.setVisibility(View.VISIBLE);
                // The spinner stays visible until Picasso reports back. On error, both the spinner
                // and the image are hidden.
                binding.blockProgress.pbCenter.setVisibility(View.VISIBLE);
                PicassoManager.sharedInstance().loadFromRelease()
                        .load(imageUrl).into(binding.ivImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                binding.blockProgress.pbCenter.setVisibility(View.GONE);
                            }
                            @Override
                            public void onError() {
                                binding.blockProgress.pbCenter.setVisibility(View.GONE);
                                binding.ivImage.setVisibility(View.GONE);
                            }
                        });
            } else binding.ivImage.setVisibility(View.GONE);
        }
    }

    private static class DiffUtilCallback extends DiffUtil.ItemCallback<SiteArticle> {
        @Override
        public boolean areItemsTheSame(SiteArticle oldItem, SiteArticle newItem) {
            // Two items count as the same article only if both the guid and the date in
            // milliseconds are equal.
            return (oldItem.getGuid().equals(newItem.getGuid())
                    && (oldItem.getDate().getTime() == newItem.getDate().getTime()));
        }

        @Override
        public boolean areContentsTheSame(SiteArticle oldItem, SiteArticle newItem) {
            // The contents match only when the names are equal and the image URL, short text and
            // URL are each non-null on both sides and equal. A null in any of them on either side
            // makes the row rebind.
            return (oldItem.getName().equals(newItem.getName())
                    && ((oldItem.getImageUrl() != null && newItem.getImageUrl() != null) && oldItem.getImageUrl().equals(newItem.getImageUrl()))
                    && ((oldItem.getShortText() != null && newItem.getShortText() != null) && oldItem.getShortText().equals(newItem.getShortText()))
                    && ((oldItem.getUrl() != null && newItem.getUrl() != null) && oldItem.getUrl().equals(newItem.getUrl())));
        }
    }
}
