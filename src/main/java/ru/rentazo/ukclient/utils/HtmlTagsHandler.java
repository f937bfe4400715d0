package ru.rentazo.ukclient.utils;

import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Разбор HTML для TextView с поддержкой списков: маркированных (ul) и нумерованных (ol), в том
 * числе вложенных. Остальные теги разбирает Html.
 */
public class HtmlTagsHandler implements Html.TagHandler {

    /**
     * Html handles ul and li itself (and drops ol), so these tags are renamed before parsing and
     * reach this handler under the prefixed names.
     */
    private static final String PREFIX = "htmltagshandler_";
    private static final String UL = PREFIX + "ul";
    private static final String OL = PREFIX + "ol";
    private static final String LI = PREFIX + "li";

    /**
     * Sizes are 16 dp and 8 dp in px, from the system density read once at class load. At density
     * 2.0 they are 32 and 16 px.
     */
    private static final int INDENT = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
    private static final int BULLET_GAP = (int) (8 * Resources.getSystem().getDisplayMetrics().density);

    /**
     * Open lists, the innermost on top: the number of items so far, or -1 for a bulleted list.
     */
    private final Deque<int[]> lists = new ArrayDeque<>();
    /**
     * Where each open list item starts in the output.
     */
    private final Deque<Integer> itemStarts = new ArrayDeque<>();

    public static Spanned fromHtml(String html) {
        // Example: "<UL><li>" becomes "<htmltagshandler_UL><htmltagshandler_li>". Case is kept,
        // hence equalsIgnoreCase below. The \b leaves tags such as <link> as they are.
        String source = html.replaceAll("(?i)<(/?)(ul|ol|li)\\b", "<$1" + PREFIX + "$2");
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, null, new HtmlTagsHandler());
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(UL) || tag.equalsIgnoreCase(OL)) {
            // Adds a newline both before and after the list, but only if the text does not already
            // end in one.
            ensureNewLine(output);
            if (opening) {
                // A numbered list starts at 0, so its first item is numbered "1. ".
                lists.push(new int[]{tag.equalsIgnoreCase(OL) ? 0 : -1});
            } else if (!lists.isEmpty()) {
                lists.pop();
            }
        } else if (tag.equalsIgnoreCase(LI)) {
            ensureNewLine(output);
            if (opening) {
                // The start is taken before the number is appended, so the number lies inside the
                // item's spans.
                itemStarts.push(output.length());
                int[] list = lists.peek();
                if (list != null && list[0] >= 0) {
                    list[0]++;
                    output.append(String.valueOf(list[0])).append(". ");
                }
            } else if (!itemStarts.isEmpty()) {
                // The depth is taken at the item's closing tag, from the list that is still open
                // around it.
                setItemSpans(output, itemStarts.pop());
            }
        }
    }

    /**
     * An item is indented by its list depth; a bulleted one also gets a bullet.
     */
    private void setItemSpans(Editable output, int start) {
        int end = output.length();
        if (start >= end) return;
        // An item outside any list counts as depth 1.
        int depth = Math.max(lists.size(), 1);
        int[] list = lists.peek();
        boolean bulleted = list == null || list[0] < 0;
        // At 32 px per step, a depth 2 bulleted item gets 32 px plus the bullet, and a numbered
        // one gets 64 px.
        int margin = bulleted ? INDENT * (depth - 1) : INDENT * depth;
        if (margin > 0) {
            output.setSpan(new LeadingMarginSpan.Standard(margin), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bulleted) {
            output.setSpan(new BulletSpan(BULLET_GAP), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void ensureNewLine(Editable output) {
        // Empty output gets no leading newline.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
