/*
 * Supplies the pages of a news screen to a pager: page 0 is the article detail and page 1 its
 * comments, both built from the news id and data given at construction. Page count and titles come
 * from the tab title list.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import id.go.weldetec.safetravel.mainmenu.himbauan.Model.CommentViewModel;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.mainmenu.himbauan.NewsCommentFragment;
import id.go.weldetec.safetravel.mainmenu.himbauan.NewsDetailFragment;

import java.util.List;

public class TabNewsFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<String> tabTitle;
    int newsId;
    NewsModel newsModel;
    CommentViewModel commentViewModel;

    public TabNewsFragmentAdapter(FragmentManager fm, List<String> tabTitle, int newsId,
                                  NewsModel newsModel,
                                  CommentViewModel commentViewModel) {
        super(fm);
        this.tabTitle = tabTitle;
        this.newsId = newsId;
        this.newsModel = newsModel;
        this.commentViewModel = commentViewModel;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return NewsDetailFragment.newInstance(newsId, newsModel);
        } else if (position == 1) {
            return NewsCommentFragment.newInstance(newsId, commentViewModel);
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the list; with two titles, position 3 maps to title 1.
        // Titles are shown in upper case.
        return tabTitle.get(position % tabTitle.size()).toUpperCase();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and recreate every page whenever notifyDataSetChanged
        // is called, instead of keeping existing fragments.
        return POSITION_NONE;
    }
}
