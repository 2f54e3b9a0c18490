/*
 * Holds a screen's comment list as LiveData, so observers are told of each change and the list
 * survives configuration changes. initComments must run first, since addList and addComment call
 * comments.getValue() and would throw while comments is still null.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan.Model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import id.go.weldetec.safetravel.mainmenu.komentar.CommentModel;

import java.util.ArrayList;
import java.util.List;

public class CommentViewModel extends ViewModel {
    MutableLiveData<List<CommentModel>> comments;
    private List<CommentModel> datas;

    public LiveData<List<CommentModel>> initComments(){
        if(comments == null){
            comments = new MutableLiveData<>();
            comments.setValue(new ArrayList<CommentModel>());
        }
        return comments;
    }

    // tambahan list
    public void addList(List<CommentModel> list){
        // A new list is built on each call so observers receive a different instance; the comments
        // from list go after the existing ones.
        datas = new ArrayList<>();

        for (CommentModel comment:
                comments.getValue()) {
            datas.add(comment);
        }

        for (CommentModel newItem:
             list)  {
            datas.add(newItem);
        }
        comments.setValue(datas);
    }

    public void addComment(CommentModel newItem){

        // Unlike addList, the single new comment is placed first, ahead of all existing ones.
        datas = new ArrayList<>();
        datas.add(newItem);
        for (CommentModel comment:
                comments.getValue()) {
            datas.add(comment);
        }
        comments.setValue(datas);


    }
}
