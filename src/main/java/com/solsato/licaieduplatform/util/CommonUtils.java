/*
 * Static helpers that format clock times, date-times and durations, split HTML into text pieces
 * and img tags, pull an image address out of HTML, and strip whitespace. currentTime and
 * formatDateTime both go through formatDate, and none of the methods keep state between calls.
 */
package com.solsato.licaieduplatform.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * 获取系统当前时间
     */
    public static String currentTime() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        return formatDate(date, "HH:mm");
    }

    /**
     * 切割HTML中的图片和文本
     */
    public static List<String> splitHtmlImages(String html) {
        List<String> textList = new ArrayList<String>();

        // Paragraph tags are dropped first so they never appear as pieces of their own; other tags
        // stay inside the text pieces.
        html = html.replaceAll("<p>", "");
        html = html.replaceAll("</p>", "");

        // The lazy groups end each match at the first closing bracket after a double-quoted src,
        // so images next to each other split apart; a tag whose src uses single quotes is not
        // matched.
        Pattern pattern = Pattern.compile("<img.*?src=\\\"(.*?)\\\".*?>");
        Matcher matcher = pattern.matcher(html);
        int start = 0;
        while (matcher.find()) {
            // Text between the previous match and this one is added only when it is non-empty, so
            // images placed back to back give no empty pieces; e.g. "a<img src=\"x\">b" gives "a",
            // then the tag, then "b".
            if (matcher.start() > start) {
                String text = html.substring(start, matcher.start());
                textList.add(text);
            }
            String text = html.substring(matcher.start(), matcher.end());
            textList.add(text);
            start = matcher.end();
        }
        // Adds the text after the last image, or the whole string when no image matched.
        if (start != html.length()) {
            String text = html.substring(start, html.length());
            textList.add(text);
        }
        return textList;
    }

    /**
     * 时间格式化
     *
     * @param date    需要格式化的时间
     * @param pattern 格式
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatDateTime(long time) {
        return formatDate(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒转为时长字符串，不足1小时为 mm:ss，否则为 HH:mm:ss
     */
    public static String formatDuration(long msPosition) {
        int sec = (int) (msPosition / 1000);
        String duration;

        int s = sec % 60;
        int m = (sec / 60) % 60;
        // Hours do not wrap at 24; e.g. 3725000 ms gives sec 3725, h 1, m 2, s 5, so "01:02:05",
        // while 65000 ms gives "01:05".
        int h = sec / 3600;

        if (h > 0) {
            duration = String.format("%02d:%02d:%02d", h, m, s);
        } else {
            duration = String.format("%02d:%02d", m, s);
        }
        return duration;
    }

    //获取内容中的图片（多张时返回最后一张的地址）
    public static String extractFirstImageSrc(String content) {
        String imgurl = null;
        Pattern pattern;
        Matcher matcher;
        //匹对html中的IMG && 不匹配只写任意URL
        String str_new = "<(img|IMG)(.*?)(/>|></img>|>)";
        pattern = Pattern.compile(str_new);
        matcher = pattern.matcher(content);
        boolean result_new = matcher.find();
        // Every img tag is scanned and each one with a src overwrites imgurl, so the last such
        // address is returned, or null when no tag has one; the src may use single or double
        // quotes.
        while (result_new) {
            //得到IMG标签的属性部分
            String str_img = matcher.group(2);
            //匹配src属性
            pattern = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
            Matcher srcMatcher = pattern.matcher(str_img);
            if (srcMatcher.find()) {
                //得到src中的URL
                imgurl = srcMatcher.group(3);
            }
            //查找下一个IMG
            result_new = matcher.find();
        }
        return imgurl;
    }

    /**
     * 去掉文本中的空白和换行字符
     */
    public static String removeWhitespace(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String regex = "\\s*|\t|\r|\n";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(data);

        // \s covers spaces, tabs and line breaks anywhere in the text, not only at the ends; e.g.
        // "a b\nc" gives "abc".
        return m.replaceAll("").trim();
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }
}
