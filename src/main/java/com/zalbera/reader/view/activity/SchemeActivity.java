/*
 * Routes an incoming link to a screen. It takes the link from the intent's data, or else from a
 * "uri" string extra, strips the scheme prefix and splits the rest on slashes. The first segment
 * picks the route (book cover, reader, charge page or web view) and later segments supply ids. For
 * the reader route it reuses the followed-book record when one exists. An empty link or an unknown
 * route just finishes; any other link finishes and then navigates.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
import android.net.Uri;

import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.view.base.BaseActivity;

import java.net.URLDecoder;

public class SchemeActivity extends BaseActivity {
    private String url;
    private Uri uri;
    private String target;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_empty;
    }

    @Override
    protected String getPageName() {
        return "路由";
    }

    @Override
    protected void initData() {
        // Read later in initContentView. When the intent carries no data, uri stays null and the
        // "uri" extra is used instead.
        uri = getIntent().getData();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initContentView() {
        if (uri != null) {
            url = uri.toString();
        } else {
            url = getIntent().getStringExtra("uri");
        }
        if (StringUtils.isEmpty(url)) {
            ActivityNavigator.finish();
        } else {
            //book/{bookId}, charge, read/{bookId}/{chapterId}, url/{encodedUrl}
            target = url.replace("kujiang://", "");
            // Example: read/42/7 splits into read, 42 and 7, so when the book is not followed the
            // reader opens book 42 with chapter 7.
            String[] segments = target.split("/");
            Intent intent = new Intent();
            // A book link without its id falls through to the unknown-route finish below.
            if (segments[0].equals("book") && segments.length > 1) {
                intent.setClass(SchemeActivity.this, BookCoverActivity.class);
                intent.putExtra("book", segments[1]);
            } else if (segments[0].equals("read")) {
                intent.setClass(SchemeActivity.this, ReadBookActivity.class);
                FollowBookBean followBook = BookRepository.getInstance()
                        .getFollowBook(segments[1]);
                // A followed book sends its stored record and the collected flag, and the chapter
                // segment goes unused.
                if (followBook == null) {
                    followBook = new FollowBookBean();
                    followBook.setBook_id(segments[1]);
                    // Without a chapter segment no chapter is passed; the reader picks where to
                    // open.
                    if (segments.length > 2) {
                        followBook.setChapter_id(segments[2]);
                        intent.putExtra("extra_chapter", Long.parseLong(segments[2]));
                    }
                } else {
                    intent.putExtra("extra_is_collected", true);
                }
                intent.putExtra("extra_follow_book", followBook);
            } else if (segments[0].equals("charge")) {
                intent.setClass(SchemeActivity.this, ChargeActivity.class);
            } else if (segments[0].equals("url")) {
                intent.setClass(SchemeActivity.this, EasyWebviewActivity.class);
                // Everything after url/ is percent-decoded and passed as the page address.
                intent.putExtra("url", URLDecoder.decode(target.replace("url/", "")));
            } else {
                ActivityNavigator.finish();
                return;
            }
            // Every route, valid or not, ends with ActivityNavigator.finish; a valid route then
            // also navigates to the chosen screen.
            ActivityNavigator.finish();
            ActivityNavigator.navigateTo(SchemeActivity.this, intent);
        }
    }
}
