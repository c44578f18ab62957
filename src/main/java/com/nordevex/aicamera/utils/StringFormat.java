/*
 * Formats text for the skin-analysis screens. formatRichString turns marker-tagged text into
 * styled spans on a TextView. The set* methods map detection keys and result or level codes to
 * Chinese labels. The rest mask phone numbers, pad numbers, find substrings, build gear and
 * intensity labels and append a check-mark image. All members are static and share no state, so
 * calls can come in any order. formatRichString handles its three marker kinds in turn, each pass
 * working on the string the pass before it left.
 */
package com.nordevex.aicamera.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;

import java.util.ArrayList;
import java.util.List;

public class StringFormat {
    /**
     * Strips the markers from the text and highlights the marked parts:
     * [..] in bold primary-dark, 「..」 in bold accent color, (..) in accent color.
     */
    public static void formatRichString(String content, TextView contentView, Context context) {
        // Positions of [ and ] in the raw content. highlighBlod1/2 receive them as start and end
        // positions in the text once both brackets are removed.
        List<Integer> indexListNum = new ArrayList<>();
        List<Integer> indexListNum1 = new ArrayList<>();
        List<Integer> highlighBlod1 = new ArrayList<>();
        List<Integer> highlighBlod2 = new ArrayList<>();

        // indexOf treats the starting -1 as 0. Each hit moves i past the bracket it found, and the
        // loop bound ends the scan after the last ].
        for (int i = -1; i <= content.lastIndexOf("]"); i++) {
            content.indexOf("[", i);
            if (content.indexOf("[", i) >= 0) {
                int index = content.indexOf("[", i);
                indexListNum.add(index);
                i = index;
                i += 1;
            }
        }
        for (int i = -1; i <= content.lastIndexOf("]"); i++) {
            if (content.indexOf("]", i) >= 0) {
                int index = content.indexOf("]", i);
                indexListNum1.add(index);
                i = index;
                i += 1;
            }
        }
        // Shift positions by the number of brackets removed before them
        int offset = 0;
        // Pairs the i-th [ with the i-th ], so brackets must come in unnested pairs, and a [
        // without a later ] makes get(i) throw. Each pair removes two characters: a start drops by
        // 2 for each earlier pair, and an end drops by one more for its own [. For "a[bc]d" the
        // brackets sit at 1 and 4, which give 1 and 3 and span "bc" in "abcd".
        for (int i = 0; i < indexListNum.size(); i++) {
            int index = indexListNum.get(i) - offset;
            offset += 1;
            int index1 = indexListNum1.get(i) - offset;
            offset += 1;
            highlighBlod1.add(index);
            highlighBlod2.add(index1);
        }

        // Square brackets are removed outright, which is why the offsets above are needed.
        String result = content
                .replaceAll("\\[", "")
                .replaceAll("\\]", "");
        List<Integer> indexListNum3 = new ArrayList<>();
        List<Integer> indexListNum4 = new ArrayList<>();
        List<Integer> highlighBlod3 = new ArrayList<>();
        List<Integer> highlighBlod4 = new ArrayList<>();

        // The corner brackets are searched in result, after [ and ] are gone, so these indices
        // already match the final text.
        for (int i = -1; i <= result.lastIndexOf("「"); i++) {
            if (result.indexOf("「", i) >= 0) {
                int index = result.indexOf("「", i);
                indexListNum3.add(index);
                i = index + 1;
            }
        }
        for (int i = -1; i <= result.lastIndexOf("」"); i++) {
            if (result.indexOf("」", i) >= 0) {
                int index = result.indexOf("」", i);
                indexListNum4.add(index);
                i = index + 1;
            }
        }
        // Pairs by order, like the square brackets. No offset is needed because these marks become
        // spaces below and the length does not change.
        for (int i = 0; i < indexListNum3.size(); i++) {
            int index = indexListNum3.get(i);
            int index1 = indexListNum4.get(i);
            highlighBlod3.add(index);
            highlighBlod4.add(index1);
        }
        // Replacing with a space instead of removing keeps every index found so far valid in each
        // later string, including the [..] spans; the parentheses get the same swap.
        String result2 = result
                .replaceAll("「", " ")
                .replaceAll("」", " ");
        List<Integer> indexListNum5 = new ArrayList<>();
        List<Integer> indexListNum6 = new ArrayList<>();
        List<Integer> highlighBlod5 = new ArrayList<>();
        List<Integer> highlighBlod6 = new ArrayList<>();
        for (int i = -1; i <= result2.lastIndexOf(")"); i++) {
            if (result2.indexOf("(", i) >= 0) {
                int index = result2.indexOf("(", i);
                indexListNum5.add(index);
                i = index + 1;
            }
        }
        for (int i = -1; i <= result2.lastIndexOf(")"); i++) {
            if (result2.indexOf(")", i) >= 0) {
                int index = result2.indexOf(")", i);
                indexListNum6.add(index);
                i = index + 1;
            }
        }
        // close walks the ) positions once: each ( takes the first unused ) after it, and pairing
        // stops when none is left, so an extra ( gets no span. For "(a)(b)" the ( at 0 and 3 take
        // the ) at 2 and 5.
        int close = 0;
        for (int i = 0; i < indexListNum5.size(); i++) {
            int index = indexListNum5.get(i);
            while (close < indexListNum6.size() && indexListNum6.get(close) <= index) close++;
            if (close >= indexListNum6.size()) break;
            int index1 = indexListNum6.get(close++);
            highlighBlod5.add(index);
            highlighBlod6.add(index1);
        }
        String endString = result2
                .replaceAll("\\(", " ")
                .replaceAll("\\)", " ");
        // Each span runs from the opening mark's position up to, but not including, the closing
        // mark's position. For the 「..」 and (..) kinds, the space left by the opening mark falls
        // inside the span.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(endString);

        // A span kind is applied only when its start and end lists are non-empty and of equal
        // size.
        if (highlighBlod1.size() > 0 && highlighBlod2.size() > 0 && highlighBlod1.size() == highlighBlod2.size() && highlighBlod1.get(0) > -1 && highlighBlod2.get(0) > -1) {
            for (int i = 0; i < highlighBlod1.size(); i++) {
                // The color span is EXCLUSIVE_INCLUSIVE, so text later inserted right at its end
                // takes the color. The bold span is EXCLUSIVE_EXCLUSIVE and does not grow.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimaryDark)), highlighBlod1.get(i), highlighBlod2.get(i) + 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new SearchStyleSpan(Typeface.NORMAL), highlighBlod1.get(i), highlighBlod2.get(i) + 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (highlighBlod3.size() > 0 && highlighBlod4.size() > 0 && highlighBlod3.size() == highlighBlod4.size() && highlighBlod3.get(0) > -1 && highlighBlod4.get(0) > -1) {
            for (int i = 0; i < highlighBlod3.size(); i++) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor017785)), highlighBlod3.get(i), highlighBlod4.get(i) + 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new SearchStyleSpan(Typeface.NORMAL), highlighBlod3.get(i), highlighBlod4.get(i) + 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Parentheses get color only, with no bold span.
        if (highlighBlod5.size() > 0 && highlighBlod6.size() > 0 && highlighBlod5.size() == highlighBlod6.size() && highlighBlod5.get(0) > -1 && highlighBlod6.get(0) > -1) {
            for (int i = 0; i < highlighBlod5.size(); i++) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor017785)), highlighBlod5.get(i), highlighBlod6.get(i) + 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        contentView.setText(spannableStringBuilder);
    }

    /**
     * StyleSpan is Parcelable; this silences the lint check for a CREATOR field on the subclass.
     */
    @SuppressLint("ParcelCreator")
    public static class SearchStyleSpan extends StyleSpan {
        public SearchStyleSpan(int style) {
            super(style);
        }

        /**
         * Fake bold is set for both drawing and measuring, so layout width matches the bolded
         * glyphs. The bolding comes only from this flag, since the span is built with
         * Typeface.NORMAL.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setFakeBoldText(true);
            super.updateDrawState(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setFakeBoldText(true);
            super.updateMeasureState(paint);
        }
    }

    /**
     * Maps a detection key to its Chinese label. Any other key, or null, gives null.
     */
    public static String setDetectType(String type) {
        if ("roughness".equals(type)) {
            return "粗糙度";
        } else if ("pockmark".equals(type)) {
            return "痘痘";
        } else if ("dark_circle".equals(type)) {
            return "黑眼圈";
        } else if ("color".equals(type)) {
            return "肤色";
        } else if ("spot".equals(type)) {
            return "色沉";
        } else if ("sensitive".equals(type)) {
            return "敏感度";
        } else if ("acne".equals(type)) {
            return "痤疮";
        } else if ("skin_type".equals(type)) {
            return "肤质";
        } else if ("pore".equals(type)) {
            return "毛孔";
        } else if ("blackhead".equals(type)) {
            return "黑头";
        } else if ("age".equals(type)) {
            return "肌肤年龄";
        } else if ("wrinkle".equals(type)) {
            return "皱纹";
        } else if ("appearance".equals(type)) {
            return "综合";
        }
        return null;
    }

    /**
     * Maps a Chinese label back to a detection key, or null when nothing matches; the key
     * appearance is matched from 综合得分.
     */
    public static String setTypeDetect(String type) {
        if ("粗糙度".equals(type)) {
            return "roughness";
        } else if ("痘痘".equals(type)) {
            return "pockmark";
        } else if ("黑眼圈".equals(type)) {
            return "dark_circle";
        } else if ("肤色".equals(type)) {
            return "color";
        } else if ("色沉".equals(type)) {
            return "spot";
        } else if ("敏感度".equals(type)) {
            return "sensitive";
        } else if ("痤疮".equals(type)) {
            return "acne";
        } else if ("肤质".equals(type)) {
            return "skin_type";
        } else if ("毛孔".equals(type)) {
            return "pore";
        } else if ("黑头".equals(type)) {
            return "blackhead";
        } else if ("肌肤年龄".equals(type)) {
            return "age";
        } else if ("皱纹".equals(type)) {
            return "wrinkle";
        } else if ("综合得分".equals(type)) {
            return "appearance";
        }
        return null;
    }

    /**
     * color and skin_type are labelled from the model's result, every other type from its level. A
     * result or level not listed falls through to 无, including an unknown color or skin_type
     * result. model must not be null.
     */
    public static String setEndstr(String detectType, UserAnalysisByUserImageBean.ReportListDTO model) {
        if ("color".equals(detectType)) {
            if ("toubai".equals(model.getResult())) {
                return "透白";
            } else if ("baixi".equals(model.getResult())) {
                return "白皙";
            } else if ("ziran".equals(model.getResult())) {
                return "自然";
            } else if ("xiaomai".equals(model.getResult())) {
                return "小麦";
            } else if ("anchen".equals(model.getResult())) {
                return "暗沉";
            } else if ("youhei".equals(model.getResult())) {
                return "黝黑";
            }
        } else if ("skin_type".equals(detectType)) {
            if ("mix".equals(model.getResult())) {
                return "混合性";
            } else if ("oil".equals(model.getResult())) {
                return "油性";
            } else if ("dry".equals(model.getResult())) {
                return "干性";
            } else if ("mid".equals(model.getResult())) {
                return "中性";
            } else if ("mid_oil".equals(model.getResult())) {
                return "中性偏油";
            } else if ("mid_dry".equals(model.getResult())) {
                return "中性偏干";
            }
        } else {
            if ("none".equals(model.getLevel())) {
                return "优秀";
            } else if ("lightly".equals(model.getLevel())) {
                return "轻度";
            } else if ("severe".equals(model.getLevel())) {
                return "严重";
            } else if ("moderately".equals(model.getLevel())) {
                return "中度";
            }
        }
        return "无";
    }

    /**
     * Uses the same level labels as setEndstr, but an unlisted or null level gives 优秀, the same as
     * none.
     */
    public static String setEndstr2(String model) {
        if ("none".equals(model)) {
            return "优秀";
        } else if ("lightly".equals(model)) {
            return "轻度";
        } else if ("severe".equals(model)) {
            return "严重";
        } else if ("moderately".equals(model)) {
            return "中度";
        }
        return "优秀";
    }

    /**
     * Keeps the characters at 11, 10 and 9 from the end plus the last four, and masks every other
     * one with *: "13812345678" gives "138****5678". A longer string also masks its leading
     * characters. One shorter than 11 keeps fewer front characters, and one of 4 or fewer comes
     * back unmasked.
     */
    public static String phoneFormate(String phone) {
        String mPhone = "";
        for (int i = 0; i < phone.length(); i++) {

            if (i == (phone.length() - 11)) {
                mPhone += phone.charAt(i);
            } else if (i == (phone.length() - 10)) {
                mPhone += phone.charAt(i);
            } else if (i == (phone.length() - 9)) {
                mPhone += phone.charAt(i);
            } else if (i == (phone.length() - 4)) {
                mPhone += phone.charAt(i);
            } else if (i == (phone.length() - 3)) {
                mPhone += phone.charAt(i);
            } else if (i == (phone.length() - 2)) {
                mPhone += phone.charAt(i);
            } else if (i == (phone.length() - 1)) {
                mPhone += phone.charAt(i);
            } else {
                mPhone += "*";
            }
        }

        return mPhone;
    }


    /**
     * Left-pads with 0 to the width, e.g. ("a", 4) gives "000a"; a longer text stays as it is.
     */
    public static String stringFormatNumber(String text, int width) {
        // A width of zero or less returns text unchanged; a null text throws from the
        // StringBuilder constructor.
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < width) sb.insert(0, '0');
        return sb.toString();
    }

    /**
     * Every index at or after from where key starts in text.
     */
    public static List<Integer> findAllIndex(String text, int from, String key) {
        List<Integer> list = new ArrayList<>();
        // An empty key is refused because indexOf of "" matches at every position, even past the
        // end, so the loop would never end.
        if (text == null || key == null || key.isEmpty()) return list;
        // Stepping from i + 1 counts overlapping matches: "aaa" with key "aa" gives 0 and 1. A
        // negative from searches from 0.
        for (int i = text.indexOf(key, from); i >= 0; i = text.indexOf(key, i + 1)) list.add(i);
        return list;
    }

    /**
     * "1st" gives "1档", "2nd+" gives "2+档"; null or "" gives "".
     */
    public static String getGearText(String gear) {
        // replaceAll removes each st, nd or rd anywhere in the string, not only as a suffix.
        return gear == null || gear.isEmpty() ? "" : gear.replaceAll("st|nd|rd", "") + "档";
    }

    /**
     * strong, normal and weak as 强度：强/中/弱; anything else gives "".
     */
    public static String getIntensityText(String intensity) {
        if ("strong".equals(intensity)) return "强度：强";
        if ("normal".equals(intensity)) return "强度：中";
        if ("weak".equals(intensity)) return "强度：弱";
        return "";
    }

    /**
     * Shows the text with a check mark after it, the mark of the chosen answer. A later plain
     * setText drops the mark.
     */
    public static void setTextEndCorrentDrawable(TextView textView, String text, Context context) {
        // Two spaces are appended: the first is a gap, and the last is covered by the ImageSpan
        // set on the final character.
        SpannableStringBuilder span = new SpannableStringBuilder(text + "  ");
        Drawable drawable = context.getDrawable(android.R.drawable.checkbox_on_background);
        int size = (int) textView.getTextSize();
        // The bounds form a square as wide as the text size in pixels.
        drawable.setBounds(0, 0, size, size);
        span.setSpan(new ImageSpan(drawable), span.length() - 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

}
