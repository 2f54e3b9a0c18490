/*
 * Holds the place's comments as LiveData shared with the comment tab. initPlaces must run first,
 * because addList and addComment read comments.getValue(). Each change builds a new list and sets
 * it, so observers always receive a fresh list object. A page of results is appended after the
 * current comments, while a single new comment is put first. setValue must be called on the main
 * thread.
 */
package id.go.weldetec.safetravel.mainmenu.places;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import id.go.weldetec.safetravel.mainmenu.komentar.CommentModel;

import java.util.ArrayList;
import java.util.List;

public class PlacesViewModel extends ViewModel {
    MutableLiveData<List<CommentModel>> comments;
    private List<CommentModel> datas;
    public LiveData<List<CommentModel>> initPlaces(){
        if (comments==null){
            comments = new MutableLiveData<>();
            comments.setValue(new ArrayList<CommentModel>());
        }
        return comments;
    }

    public void addList(List<CommentModel> commentModels) {
        datas = new ArrayList<>();
        for (CommentModel datapaging: comments.getValue()) {
            datas.add(datapaging);
        }
        for (CommentModel item: commentModels) {
            datas.add(item);
        }
        comments.setValue(datas);
    }

    public void addComment(CommentModel commentModel) {
        datas = new ArrayList<>();
        datas.add(commentModel);
        for (CommentModel datapaging: comments.getValue()) {
            datas.add(datapaging);
        }

        comments.setValue(datas);
    }
}
