/*
 * Renders news items as list rows, each with an optional picture loaded through Picasso, a title,
 * a reformatted date and HTML content with tappable links. BaseAdapter calls bind on each holder,
 * and bind hands each field to its own helper. The nested DiffUtilCallback matches rows by title
 * and rebinds them when the date or content changes. Image tags are cut from the content because
 * the picture is loaded separately from getImage into ivImage.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice.rss;

import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.squareup.picasso.Callback;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.manager.PicassoManager;
import ru.rentazo.ukclient.data.net.model.acs.subservice.ItemNews;
import ru.rentazo.ukclient.databinding.ItemNewsBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class NewsAdapter extends BaseAdapter<ItemNews> {

    NewsAdapter(IOnItemClickListener<ItemNews> mClickHandler) {
        super(mClickHandler, new DiffUtilCallback());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final ItemNewsBinding binding = ItemNewsBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }


    static class ViewHolder extends BaseAdapter.BaseViewHolder<ItemNews> {
        private final ItemNewsBinding binding;
        private final FormatterDateAndTime fDat = new FormatterDateAndTime();

        private final static String PATTERN_DATE = "dd MMM yyyy";
        /**
         * Matches only self-closing img tags with whitespace after img and a space before the
         * slash: <img src="a.png" /> is removed, while <img src="a.png"> and <img src="a.png"/>
         * stay in the content.
         */
        private final static String PATTERN_TAG_IMG = "<\\s*img\\s* [^>]+ /\\s*>";

        public ViewHolder(ItemNewsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ItemNews item) {
            if (item == null) return;

            loadNewsImage(item.getImage());
            binding.tvTitleNews.setText(item.getTitle());
            binding.tvDate.setText(getDate(item.getDate()));
            // LinkMovementMethod lets links inside the rendered HTML respond to taps.
            binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvContent.setText(getContent(item.getContent()));
        }

        /**
         * Reads a timestamp made of date, 'T', time and zone offset, and rewrites it as day,
         * abbreviated month name and four-digit year; null input gives null text.
         */
        private CharSequence getDate(String date) {
            if (date == null) return null;
            Date parsedDate = null;
            try {
                parsedDate = fDat.parseString("yyyy-MM-dd'T'HH:mm:ssZZ", date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return fDat.getFormatString(PATTERN_DATE, parsedDate);
        }

        private CharSequence getContent(String content) {
            if (content == null) return null;
            return HtmlCompat.fromHtml(removeTagImg(content), HtmlCompat.FROM_HTML_MODE_COMPACT);
        }

        private void loadNewsImage(String url) {
            // isBlank hides the picture for null, empty and whitespace-only URLs alike.
            if (StringUtils.isBlank(url)) {
                binding.ivImage.setVisibility(View.GONE);
                return;
            }
            // Visibility is reset on every bind because holders are recycled: a holder that
            // earlier showed an item without a picture would otherwise keep ivImage hidden.
            binding.ivImage.setVisibility(View.VISIBLE);

            // With no Picasso instance available, a short centered toast is shown and nothing is
            // loaded.
            if (PicassoManager.sharedInstance().loadFromRelease() == null) {
                final Toast toast = Toast.makeText(binding.ivImage.getContext(), R.string.common_later, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // The spinner is hidden in both callbacks, and a failed load also hides the picture
            // area.
            binding.blockProgress.pbCenter.setVisibility(View.VISIBLE);
            PicassoManager.sharedInstance().loadFromRelease().load(url)
                    .fit()
                    .into(binding.ivImage, new Callback() {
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
        }

        private String removeTagImg(String content) {
            return content.replaceAll(PATTERN_TAG_IMG, "");
        }
    }

    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<ItemNews> {

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final ItemNews oldNews = getOldList().get(oldItemPosition);
            final ItemNews newNews = getNewList().get(newItemPosition);
            // Rows are the same news when the titles are equal; an old item with a null title
            // never matches, so it counts as a removal plus an insertion.
            return ((oldNews.getTitle() != null) && (oldNews.getTitle().equals(newNews.getTitle())));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final ItemNews oldNews = getOldList().get(oldItemPosition);
            final ItemNews newNews = getNewList().get(newItemPosition);
            // A row is rebound unless both date and content are unchanged; a null date or content
            // in the old item always forces a rebind.
            return ((oldNews.getDate() != null) && (oldNews.getDate().equals(newNews.getDate())))
                    &&
                    ((oldNews.getContent() != null) && (oldNews.getContent().equals(newNews.getContent())));
        }
    }


}
