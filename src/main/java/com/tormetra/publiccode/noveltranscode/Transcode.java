/*
 * Pulls a readable chapter out of raw novel-page HTML and returns {title, content, nextUrl,
 * showbookUrl}, or null when no body is found or any step throws. The HTML is first stripped of ad
 * images, scripts, comments and empty tags, and that cleaned text is what every later search
 * reads. The body comes from a cascade of four container patterns. It is then reshaped into
 * indented paragraphs separated by double breaks, while the next-chapter and catalog links are
 * resolved against url. The title comes from a title div, an h1, or finally the page's <title>.
 */
package com.tormetra.publiccode.noveltranscode;

import android.content.Context;

import com.tormetra.publiccode.util.CommonSPUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Transcode {
    public static String[] getNovelChapterInfo(Context mContext, String html, String url) {
        try {
            // Drops a div whose only child is a link around an img or object, together with the
            // link and the media.
            html = html.replaceAll("(?i)<div([^>]*)><a([^>]*)><(object|img)([^>]*)></(object|img)></a></div>", "");
            // Removes a div that sits directly between two p tags, along with those tags and the
            // div's text.
            html = html.replaceAll("(?i)<(|/)p([^>]*)><div([^>]*)>([\\s\\S]*?)</div><(|/)p([^>]*)>", "");
            html = html.replaceAll("(?i)<script([^>]*)>([\\s\\S]*?)</script>", "");
            html = html.replaceAll("<!--([\\s\\S]*?)-->", "");
            html = html.replaceAll("(?i)<i([^>]*)></i>", "");
            html = html.replaceAll("(?i)<center([^>]*)></center>", "");
            html = html.replaceAll("(?i)<div([^>]*)></div>", "");
            html = html.replaceAll("(?i)<img([^>]*)>", "");

            // Bold elements go with their text, and because html itself is overwritten, the link
            // and title searches further down never see bold text either.
            html = html.replaceAll("(?i)<b>([\\s\\S]*?)</b>", "");
            // A div between two br tags collapses to a plain double break.
            html = html.replaceAll("(?i)<br([^>]*)><div([\\s\\S]*?)</div><br([^>]*)>", "<br><br>");

            html = html.replaceAll("(?i)<hr([^>]*)>", "");

            // First tier: a div, article, td or section with one of these ids, holding at least 20
            // consecutive characters above \xff (such as Chinese text) followed by a br or </p>.
            // Short or Latin-only blocks are skipped. The lazy tail ends the match at the first
            // later closing tag of those four kinds.
            String urlReg = "<(div|article|td|section)([^>]*)id=(\"|')(nr|nr1|nb|nr_1|chapterContent|noveltext|BookText|FaXiangXia|chapter-content|pt-pop|chapter_con|partContent|acontent|neirong1|tdcontent|chapter_co|read)( |\"|')([^>]*)>([\\s\\S]*?)[^\\x00-\\xff]{20,}(|\n)(<br([^>]*)>|</p>)([\\s\\S]*?)</(div|article|td|section)>";
            Pattern p = Pattern.compile(urlReg, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(html);
            String content = "";
            if (m.find()) {
                content = m.group();
            } else {
                // Second tier also accepts class names. The extension from CommonSPUtil is
                // appended straight after the last alternative, so it needs a leading | to add new
                // names.
                String urlReg2 = "<(div|article)([^>]*)(id|class)=(\"|')(text|txt|wap_content|chaptercontent|articlecon|contents|novelcontent|TextContent|zw|htmlContent|panel-body|TxtContent|am-article-bd| am-panel-bd|txt_tcontent|article-content|page-content|m-article-text|con|read_chapterDetail|nr_nr|acontent|book_con|chapter_co|bookContent|chapter_content|mqq-content" + CommonSPUtil.getNovelTranscodeRegexExt(mContext) + ")( |\"|')([^>]*)>([\\s\\S]*?)[^\\x00-\\xff]{20,}(|\n)(<br([^>]*)>|</p>)([\\s\\S]*?)</(div|article)>";
                Pattern p2 = Pattern.compile(urlReg2, Pattern.CASE_INSENSITIVE);
                Matcher m2 = p2.matcher(html);
                if (m2.find()) {
                    content = m2.group();
                } else {
                    String urlReg3 = "<div([^>]*)(id|class)=(\"|')(content|chapter)( |\"|')([^>]*)>([\\s\\S]*?)[^\\x00-\\xff]{20,}(|\n)(<br([^>]*)>|</p>)([\\s\\S]*?)</div>";
                    Pattern p3 = Pattern.compile(urlReg3, Pattern.CASE_INSENSITIVE);
                    Matcher m3 = p3.matcher(html);
                    if (m3.find()) {
                        content = m3.group();
                    } else {
                        // Last tier: a p whose class or id is exactly txt or content, in double
                        // quotes only.
                        String urlReg4 = "<p([^>]*)(id|class)=\"(txt|content)\"([^>]*)>([\\s\\S]*?)[^\\x00-\\xff]{20,}(|\n)(<br([^>]*)>|</p>)([\\s\\S]*?)</p>";
                        Pattern p4 = Pattern.compile(urlReg4, Pattern.CASE_INSENSITIVE);
                        Matcher m4 = p4.matcher(html);
                        if (m4.find()) {
                            content = m4.group();
                        } else {
                            content = "";
                        }
                    }
                }
            }

            // No tier matched, so null tells the caller that the page has no recognizable chapter.
            if (content.equals(""))
                return null;

            content = content.replaceAll("\\r|\\n|\\t", "");  //删除回车
            // Paragraphs that hold a span followed by a link, or text followed by a link, are
            // treated as navigation and removed whole.
            content = content.replaceAll("(?i)<p([^>]*)>([^<]*)<span([^>]*)>([\\s\\S]*?)</a>([\\s\\S]*?)</p>", "");
            content = content.replaceAll("(?i)<p([^>]*)>([^<]*)<a ([^>]*)>([\\s\\S]*?)</p>", "");
            content = content.replaceAll("(?i)<header([^>]*)>([\\s\\S]*?)</header>", "");
            content = content.replaceAll("(?i)<form([^>]*)>([\\s\\S]*?)</form>", "");
            content = content.replaceAll("(?i)<a ([^>]*)>([\\s\\S]*?)</a>", "");  //清除链接
            content = content.replaceAll("(?i)<ul([^>]*)>([\\s\\S]*?)</ul>", "");  //清除链接列表
            content = content.replaceAll("(?i)<h(1|2|3|4|5|6)([^>]*)>([\\s\\S]*?)</h(1|2|3|4|5|6)>", "");  //清除h1-h6标题
            content = content.replaceAll("(?i)<font([^>]*)>([\\s\\S]*?)</font>", "");  //清除字体控制
            // Spaces are removed inside tags too. For example, <p class="c"> becomes <pclass="c">,
            // which the later <p([^>]*)> and <div[^>]*> patterns still catch and rewrite.
            content = content.replaceAll("( |\u2003)", "");
            // A single &nbsp; is kept; two or more become one full-width space.
            content = content.replaceAll("(&nbsp;){2,}", "　"); //连续空格换成中文空格
            content = content.replaceAll("(?i)<br([^>]*)>(　)+<br([^>]*)>(　|)+", "<br>"); //合并全角空白空行的换行标签
            content = content.replaceAll("(?i)<br([^>]*)>", "<br><br>"); //增加换行距离
            content = content.replaceAll("(?i)(<br[^>]*>){2,}", "<br><br>　");
            content = content.replaceAll("(?i)<p([^>]*)>(|　)(|(<br[^>]*>)+)(|　)</p>", ""); //标签之间只有空白和换行，这样的p标签删除
            content = content.replaceAll("(?i)<p([^>]*)>", "<p>　");  //段落加入缩进
            content = content.replaceAll("(?i)(<div[^>]*>)+", "<div>　"); //合并div标签并加入缩进
            content = content.replaceAll("(?i)<(article|div|p)([^>]*)>(　|)+(<br[^>]*>)+", "<$1>　"); //打头的换行去除
            content = content.replaceAll("(　){2,}", "　"); //连续中文空格合并
            content = content.replaceAll("(?i)<div>　<div>", "<div><div>"); //修复div开头的缩进
            content = content.replaceAll("(?i)<div>　</div>", "<div></div>"); //div里无内容
            content = content.replaceAll("(?i)<div>　<p>", "<div><p>"); //修复div开头的缩进
            content = content.replaceAll("(?i)(<br[^>]*>)+(　|)</div>", "</div>"); //去除尾部的换行和空格
            content = content.replaceAll("(?i)(<br[^>]*>)+　<div>", "<div>"); //去除div前的标签和缩进
            content = content.replaceAll("(?i)(<br[^>]*>)+　<p>", "<p>"); //去除p前的标签和缩进
            content = content.replaceAll("(?i)(<br[^>]*>)+　</p>", "</p>"); //去除p尾的标签和缩进
            // trim drops only characters up to U+0020, so a leading ideographic indent stays.
            content = content.trim();//去除首位空格

            //寻找下一页链接
            String nextUrl = "";
            // Next link: an anchor whose text, after at most one tag or space, starts with
            // next-chapter, next-page or next-section wording, or with 接着看 or 继续看; group 2 is the
            // href. It searches html, because anchors were already stripped from content.
            urlReg = "<a([^>]*)href=\"([^\"]*)\"([^>]*)>(| |<([^>]*)>)((无下|下|再看)(| |一)(章|页|节|小节|篇)|接着看|继续看)";
            p = Pattern.compile(urlReg, Pattern.CASE_INSENSITIVE);
            m = p.matcher(html);
            if (m.find()) {
                nextUrl = m.group(2);
            } else {
                // Fallback: 下一章 or 下章 text followed by an anchor, whose href is group 4.
                urlReg = "下(一|)章([^<]*)<a([^>]*)href=\"([^\"]*)\"([^>]*)>";
                Pattern p2 = Pattern.compile(urlReg, Pattern.CASE_INSENSITIVE);
                Matcher m2 = p2.matcher(html);
                if (m2.find())
                    nextUrl = m2.group(4);
            }
            nextUrl = nextUrl.replaceAll("\\r|\\n|\\t|'|;", "").trim();
            if (nextUrl.startsWith("//")) {
                String bookUrlHead = url.split("//")[0];
                nextUrl = bookUrlHead + nextUrl;
            } else if (nextUrl.startsWith("?")) {
                String bookUrlHead = url.split("\\?")[0];
                nextUrl = bookUrlHead + nextUrl;
            }

            //返回目录
            String showbookUrl = "";
            // Catalog link: anchor text 目录, optionally preceded by 返回 or 回, with optional spaces;
            // javascript: hrefs are discarded.
            urlReg = "<a([^>]*)href=\"([^\"]*)\"([^>]*)>(| )(返回|回|)目(| )录";
            p = Pattern.compile(urlReg, Pattern.CASE_INSENSITIVE);
            m = p.matcher(html);
            if (m.find()) {
                showbookUrl = m.group(2);
                if (showbookUrl.toLowerCase().startsWith("javascript:"))
                    showbookUrl = "";
            }

            if (!showbookUrl.equals("")) {
                showbookUrl = showbookUrl.replaceAll("\\r|\\n|\\t|'|;", "").trim();
                if (showbookUrl.startsWith("//")) {
                    String bookUrlHead = url.split("//")[0];
                    showbookUrl = bookUrlHead + showbookUrl;
                } else if (showbookUrl.startsWith("?")) {
                    String bookUrlHead = url.split("\\?")[0];
                    showbookUrl = bookUrlHead + showbookUrl;
                }
            }

            String title = "";
            // Title order: a div with class or id nr_title or n-title, then the first h1. Inner
            // tags are stripped and &nbsp; becomes a space.
            urlReg = "<div (class|id)=\"(nr_title|n-title)\"([^>]*)>([\\s\\S]*?)</div>";
            Pattern p3 = Pattern.compile(urlReg, Pattern.CASE_INSENSITIVE);
            Matcher m3 = p3.matcher(html);
            if (m3.find()) {
                title = m3.group(4);
            } else {
                urlReg = "<h1([^>]*)>([\\s\\S]*?)</h1>";
                Pattern p4 = Pattern.compile(urlReg, Pattern.CASE_INSENSITIVE);
                Matcher m4 = p4.matcher(html);
                if (m4.find())
                    title = m4.group(2);
            }
            title = title.replaceAll("<([\\s\\S]*?)>", "");
            title = title.replaceAll("\\r|\\n|\\t", "");
            title = title.replaceAll("&nbsp;", " ");
            title = title.trim();//去除首位空格
            // The last resort is the page <title>, cut at the first _ or, failing that, at the
            // first -. For example, Chapter 3_Book_Site gives Chapter 3. This text is neither
            // trimmed nor tag-stripped.
            if (title.equals("")) {
                String titleReg = "<title>([\\s\\S]*?)</title>";
                Pattern p4 = Pattern.compile(titleReg, Pattern.CASE_INSENSITIVE);
                Matcher m4 = p4.matcher(html);
                if (m4.find()) {
                    title = m4.group(1);
                    if (title.contains("_"))
                        title = title.split("_")[0];
                    else if (title.contains("-"))
                        title = title.split("-")[0];
                }
            }
            // The order is fixed: title, content, next link, catalog link. Links that are not
            // found come back as empty strings, not null.
            return new String[]{title, content, nextUrl, showbookUrl};
        } catch (Exception e) {
            // Any runtime failure, such as an invalid extension regex or a null html, returns null
            // just like a page with no body.
            e.printStackTrace();
            return null;
        }
    }


}
