/*
 * Displays one gallery post that arrives as the "gallery" intent extra, then keeps it in sync with
 * the server through POST requests for the post, its like, its visibility, edits, deletion and
 * comments. The intent copy fills the screen at once. getGallery then replaces galleryModel with
 * the server's version and refreshes likes, description and the visibility icon. onResume reloads
 * the comment list from page one each time the screen returns. Every request builds its parameters
 * from galleryModel.getId(), so galleryModel must be set before any request runs. Shared mutable
 * state (is_liked, like_count, is_visible, page) is changed by click handlers first and read later
 * by the request callbacks.
 */
package id.go.weldetec.safetravel.mainmenu.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ablanco.zoomy.Zoomy;
import com.gamatechno.ggfw.utils.BounceEffect;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.gallery.Model.GalleryModel;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentAdapter;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentJSONHelper;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentModel;
import id.go.weldetec.safetravel.mainmenu.user.UserDetail.UserDetailActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryDetailActivity extends BaseToolbarActivity{

    ImageView img_delete, img_visible,img_share,img_like,foto_gallery,img_close;
    TextView sender_com_gallery,time_com_gallery,comment_gallery,tv_count_like,tv_Address;
    AvatarView thumb_com_gallery;
    /**
     * Starts as the deserialized intent extra and is replaced by the parsed server result in
     * getGallery; every request reads the post id from whichever instance is current.
     */
    GalleryModel galleryModel;
    /**
     * Local like state, flipped on tap before the like request is sent; doSetGalleryLike turns it
     * into "1" or "0".
     */
    private boolean is_liked;
    RelativeLayout lay_comment;
    /**
     * Kept as text; it is incremented or decremented only when Functions.isNumeric accepts it,
     * otherwise it is shown unchanged.
     */
    String like_count;
    LinearLayout lay_location;
    //komentar
    RecyclerView recyclerView;
    List<CommentModel> commentModels;
    CommentAdapter commentAdapter;
    /**
     * Next comment page to request; reset to 1 before a fresh load and advanced by one after each
     * successful page.
     */
    int page = 1;
    EditText edit_comment;
    ImageView img_edit,img_ok_edit,img_close_edit;
    LinearLayout lay_send,lay_content_comment;
    Toolbar toolbar_edit,toolbar_detail;
    RelativeLayout layInputText;
    EditText input_kiriman;
    Animation myAnim;
    CoordinatorLayout coordinator1;

    /**
     * Visibility flag: 1 shows the "eye" icon and 0 the "eye_invisible" icon, and it is sent as
     * is_public; it is set from galleryModel.isIs_public() after each fetch.
     */
    int is_visible = 1;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        img_close = (ImageView) findViewById(R.id.img_close);
        coordinator1 = (CoordinatorLayout) findViewById(R.id.coordinator1);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_visible= (ImageView) findViewById(R.id.img_visible);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_like = (ImageView) findViewById(R.id.img_like);
        foto_gallery = (ImageView) findViewById(R.id.foto_gallery);
        sender_com_gallery = (TextView) findViewById(R.id.sender_com_gallery);
        tv_Address = (TextView) findViewById(R.id.tv_Address);
        tv_count_like = (TextView) findViewById(R.id.tv_count_like);
        time_com_gallery= (TextView) findViewById(R.id.time_com_gallery);
        comment_gallery= (TextView) findViewById(R.id.comment_gallery);
        lay_location = (LinearLayout) findViewById(R.id.lay_location);
        lay_comment = (RelativeLayout) findViewById(R.id.lay_comment);
        thumb_com_gallery = (AvatarView) findViewById(R.id.thumb_com_gallery);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        lay_send = (LinearLayout) findViewById(R.id.lay_send);
        toolbar_edit = (Toolbar) findViewById(R.id.toolbar_edit);
        toolbar_detail = (Toolbar) findViewById(R.id.toolbar_detail);
        img_ok_edit = (ImageView) findViewById(R.id.img_ok_edit);
        layInputText =(RelativeLayout) findViewById(R.id.layInputText);
        input_kiriman = (EditText) findViewById(R.id.input_kiriman);
        img_close_edit = (ImageView) findViewById(R.id.img_close_edit);
        lay_content_comment = (LinearLayout) findViewById(R.id.lay_content_comment);

        // The adapter receives this same list instance, so doGetComments can clear and append to
        // commentModels and only needs notifyDataSetChanged to refresh the view; the cast holds
        // because the list is created as an ArrayList.
        commentModels = new ArrayList<CommentModel>();
        commentAdapter = new CommentAdapter(this,(ArrayList<CommentModel>) commentModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);

        // The extra is optional; without it galleryModel stays null, the whole setup block below
        // is skipped, and only the close button and the login-based comment bar are wired.
        if (getIntent().hasExtra("gallery")){
            galleryModel = (GalleryModel) getIntent().getSerializableExtra("gallery");
        }

        if (galleryModel !=null){
            sender_com_gallery.setText(galleryModel.getName());
            tv_Address.setText(galleryModel.getAddress());
            comment_gallery.setText(galleryModel.getDescription());
            time_com_gallery.setText(galleryModel.getCreated_diff());
            // These intent values are shown until getGallery's response overwrites them with the
            // server's values.
            is_liked = galleryModel.isIs_liked();
            like_count = galleryModel.getLike_count();

            SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
                @Override
                public void onEventTrue() {
                    img_like.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEventFalse() {
                    img_like.setVisibility(View.VISIBLE);
                }
            });

            // Ownership test: the post's user_id must equal the id stored under "def_id" in shared
            // preferences, which reveals delete, visibility and edit controls; getUser_id() is
            // dereferenced, so it must not be null.
            if (galleryModel.getUser_id().equals(Functions.getDataStringFromSP(GalleryDetailActivity.this,"def_id"))){
                img_delete.setVisibility(View.VISIBLE);
                img_visible.setVisibility(View.VISIBLE);
                img_edit.setVisibility(View.VISIBLE);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialogDelete();
                    }
                });

                img_visible.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order matters: the flag is flipped and the icon changed before the
                        // request, so requestParam sends the new value. Example: is_visible 1,
                        // tap, becomes 0, icon eye_invisible, request sends is_public=0; if the
                        // server answers with a status other than 1 or the call fails,
                        // doVisibleGallery flips it back to 1.
                        setVisibilityImage();
                        doVisibleGallery(SafeTravel.stringDoSetGalleryPrivacy());
                    }
                });
            }else {
                img_edit.setVisibility(View.GONE);
                img_delete.setVisibility(View.GONE);
                img_visible.setVisibility(View.GONE);
            }

            img_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Optimistic toggle. Example: like_count "5" and is_liked false; a tap sets
                    // the red filled heart, like_count "6" and is_liked true; a second tap returns
                    // to the grey outline heart, "5" and false. A non-numeric like_count is left
                    // as is.
                    if(is_liked){
                        img_like.setImageResource(R.drawable.heart_no_filled);
                        img_like.setColorFilter(ResourcesCompat.getColor(GalleryDetailActivity.this.getResources(), R.color.grey_500, null));
                        if (Functions.isNumeric(like_count)){
                            int count = Integer.valueOf(like_count) - 1;
                            like_count = String.valueOf(count);
                        }
                        is_liked = false;
                    }else {
                        img_like.setImageResource(R.drawable.heart_filled);
                        img_like.setColorFilter(ResourcesCompat.getColor(GalleryDetailActivity.this.getResources(), R.color.red_500, null));
                        if (Functions.isNumeric(like_count)){
                            int count = Integer.valueOf(like_count) + 1;
                            like_count = String.valueOf(count);
                        }
                        is_liked = true;
                    }
                    // A fresh bounce animation is loaded on every tap and given a BounceEffect
                    // interpolator built from 0.2 and 20 before it starts on the heart icon.
                    myAnim = AnimationUtils.loadAnimation(GalleryDetailActivity.this, R.anim.bounce_in);
                    BounceEffect effect = new BounceEffect(0.2, 20);
                    myAnim.setInterpolator(effect);
                    img_like.startAnimation(myAnim);
                    // The count label is updated before the request; doSetGalleryLike captures
                    // is_liked when it is called, so is_liked must already be flipped at this
                    // point. A failed request only shows a toast and leaves the toggled icon and
                    // count in place.
                    showLikeCount(like_count,tv_count_like);
                    doSetGalleryLike(SafeTravel.doSetGalleryLike());
                }
            });

            img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEditPost();
                }
            });

            img_ok_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPosting();
                }
            });

            img_close_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideEditPost();

                }
            });

            // The post photo loads through the app's Picasso builder, with default_bg shown while
            // loading and on error.
            SafeTravelFunction.PicassoBuilder(this).build().load(galleryModel.getPhoto()).placeholder(R.drawable.default_bg).error(R.drawable.default_bg).into(foto_gallery);
            PicassoLoader pc;
            pc = new PicassoLoader();
            // Avatar source: photo_profile is used unless it equals "-" (case-insensitive),
            // otherwise the poster's name is passed, and the placeholder is always built from the
            // name. Example: photo_profile "-" makes loadImage receive getName().
            String name = galleryModel.getName();
            AvatarPlaceholder placeholder;
            placeholder = new AvatarPlaceholder(galleryModel.getName());

            if (!galleryModel.getPhoto_profile().equalsIgnoreCase("-")) {
                name = galleryModel.getPhoto_profile();
            }
            pc.loadImage(thumb_com_gallery, placeholder, name);

            // Opens GalleryPlaceActivity with the current galleryModel under the same "gallery"
            // key this screen reads.
            lay_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GalleryDetailActivity.this, GalleryPlaceActivity.class);
                    intent.putExtra("gallery", galleryModel);
                    startActivity(intent);
                }
            });

            // Opens the poster's profile and passes id, name and profile photo as separate extras
            // rather than the whole model.
            thumb_com_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GalleryDetailActivity.this, UserDetailActivity.class);
                    intent.putExtra("user_id", galleryModel.getUser_id());
                    intent.putExtra("user_name", galleryModel.getName());
                    intent.putExtra("user_photo", galleryModel.getPhoto_profile());
                    startActivity(intent);
                }
            });

            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing requires a non-empty photo URL; otherwise only a toast is shown. The
                    // shared payload is a title, the description followed by a newline, a store
                    // URL and the displayed ImageView.
                    if (galleryModel.getPhoto().equals("")){
                        Functions.ToastShort(GalleryDetailActivity.this, "Foto tidak tersedia");

                    }else {
                        Map<String, String> sharedValue = new HashMap<>();
                        sharedValue.put("title", "SafeTravel");
                        sharedValue.put("content",galleryModel.getDescription()+"\n");
                        sharedValue.put("url", "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev",""));

                        SafeTravelFunction.shareImage(GalleryDetailActivity.this, sharedValue, foto_gallery,true);
                    }
                }
            });

            // isValidate only rejects a zero-length comment, so text made only of spaces still
            // passes and is sent.
            lay_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isValidate()){
                        Functions.ToastShort(GalleryDetailActivity.this,"Komentar tidak boleh kosong");
                    }else {
                        doSendComment(SafeTravel.doStringGalleryComments());
                    }
                }
            });

        }

        // Wired outside the model check so the screen can always be closed, even when no gallery
        // extra was given.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        // The comment bar is shown only to logged-in users; onResume repeats this check each time
        // the screen returns.
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                lay_comment.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventFalse() {
                lay_comment.setVisibility(View.GONE);
            }
        });

        // Refreshes the post from the server; its requestParam reads galleryModel.getId(), so this
        // depends on the intent having supplied the model.
        getGallery(SafeTravel.stringGetGallery());
        Log.d("detailGallery.", "onCreate: "+SafeTravel.stringGetGallery());

        // Registers Zoomy on the post photo, which adds zoom gestures to that ImageView.
        Zoomy.Builder builder1 = new Zoomy.Builder(this).target(foto_gallery);

        builder1.register();
    }

    /**
     * Confirmation dialog before deleting; only the positive button starts doDeleteGallery, and
     * both buttons dismiss the dialog.
     */
    private void showDialogDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Hapus Kiriman");
        builder.setMessage("Apakah Anda yakin ingin menghapus kiriman ini ?");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDeleteGallery(SafeTravel.doDeleteGallery());
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns false only for an empty comment field; any other text, whitespace included, counts
     * as valid.
     */
    private boolean isValidate() {

        if (edit_comment.getText().toString().length() == 0) {
            return false;
        } else return true;

    }

    /**
     * finalIs_like is computed when the method is called, not when the parameters are built, so it
     * reflects the state set by the tap. On status 1 nothing more happens; on code 401 the server
     * message is shown and SafeTravelFunction.emptyUser is called; any other error code is silent.
     * A JSONException is only printed.
     */
    private void doSetGalleryLike(String url) {
        final String finalIs_like = is_liked ? "1" : "0";
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.getInt("status") == 1) {

                    } else {
                        if (result.getInt("code") == 401) {
                            Functions.ToastShort(GalleryDetailActivity.this, result.getString("message"));
                            SafeTravelFunction.emptyUser(GalleryDetailActivity.this, new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Functions.ToastShort(GalleryDetailActivity.this, message);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The value stored under "brankas" in shared preferences is sent as access_token
                // by every request in this screen.
                params.put("access_token", Functions.getDataStringFromSP(GalleryDetailActivity.this, "brankas"));
                params.put("gallery_id", "" + galleryModel.getId());
                params.put("like", "" + finalIs_like);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * Shows a loading dialog before sending and closes it in both success and failure. On status 1
     * it shows the server message, sets three "safetravel.statusdelete" preference flags to true
     * and finishes. A non-1 status with a code other than 401 closes the dialog without any
     * message.
     */
    private void doDeleteGallery(String s) {
        HttpRequest.POST(s, GalleryDetailActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(GalleryDetailActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(GalleryDetailActivity.this);
                try {

                    if (response.getInt("status") == 1){
                        Functions.ToastShort(GalleryDetailActivity.this, response.getString("message"));
                        Functions.setDataBooleanToSP(GalleryDetailActivity.this, "safetravel.statusdelete.1", true);
                        Functions.setDataBooleanToSP(GalleryDetailActivity.this, "safetravel.statusdelete.2", true);
                        Functions.setDataBooleanToSP(GalleryDetailActivity.this, "safetravel.statusdelete.3", true);
                        finish();
                    }else {
                        if (response.getInt("code") == 401) {
                            Functions.ToastShort(GalleryDetailActivity.this, response.getString("message"));
                            SafeTravelFunction.emptyUser(GalleryDetailActivity.this, new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {

                                }
                            });
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(GalleryDetailActivity.this);
                Functions.ToastShort(GalleryDetailActivity.this, message);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                param.put("access_token", Functions.getDataStringFromSP(GalleryDetailActivity.this, "brankas"));
                param.put("id", "" + galleryModel.getId());
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * By the time this runs, is_visible already holds the new value, so the success toast is
     * chosen from it. A non-1 status or a failure calls setVisibilityImage again to restore the
     * previous flag and icon; a 401 code also shows the server message and calls emptyUser.
     */
    private void doVisibleGallery(String stringDoSetGalleryVisible) {
        HttpRequest.POST(stringDoSetGalleryVisible, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.getInt("status") == 1) {
                        if (is_visible == 1){
                            Functions.ToastShort(GalleryDetailActivity.this.getContext(), "Foto berhasil ditayangkan");
                        }else {
                            Functions.ToastShort(GalleryDetailActivity.this.getContext(), "Foto berhasil disembunyikan");
                        }
                    } else {
                        setVisibilityImage();
                        if (result.getInt("code") == 401) {
                            Functions.ToastShort(GalleryDetailActivity.this, result.getString("message"));
                            SafeTravelFunction.emptyUser(GalleryDetailActivity.this, new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Functions.ToastShort(GalleryDetailActivity.this, message);
                setVisibilityImage();
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(GalleryDetailActivity.this, "brankas"));
                params.put("gallery_id", "" + galleryModel.getId());
                params.put("is_public", "" + is_visible);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * Sends the edited description from input_kiriman together with the current latitude,
     * longitude and address from galleryModel, so those fields are resent unchanged. On success it
     * closes edit mode and calls getGallery, which updates the description text. On failure it
     * only logs the message and closes the loading dialog, with no toast.
     */
    private void doEditGallery(String s) {
        HttpRequest.POST(s, GalleryDetailActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(GalleryDetailActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(GalleryDetailActivity.this);
                try {
                    if (response.getInt("status") == 1) {
                        Functions.ToastShort(GalleryDetailActivity.this, "Foto berhasil diedit");
                        hideEditPost();
                        getGallery(SafeTravel.stringGetGallery());

                    } else {
                        Functions.ToastShort(GalleryDetailActivity.this,response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                com.gamatechno.ggfw.utils.Log.DEBUG(message);
                XUtils.CloseLoadingDialog(GalleryDetailActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                param.put("access_token", Functions.getDataStringFromSP(GalleryDetailActivity.this, "brankas"));
                // Unlike the other requests, the id is passed directly without string
                // concatenation, so it is whatever getId() returns.
                param.put("id", galleryModel.getId());
                param.put("description", ""+input_kiriman.getText().toString());
                param.put("latitude", ""+galleryModel.getLatitude());
                param.put("longitude",""+galleryModel.getLongitude());
                param.put("address",""+galleryModel.getAddress());
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * Numeric values above zero show "N suka" and zero or negative values hide the label;
     * non-numeric text is always shown with the suffix. Example: "0" hides the label, "3" shows "3
     * suka".
     */
    private void showLikeCount(String s, TextView tv_count_like) {
        if (Functions.isNumeric(s)){
            int count = Integer.valueOf(s);
            if (count > 0){
                tv_count_like.setVisibility(View.VISIBLE);
                tv_count_like.setText(s+" suka");
            }else {
                tv_count_like.setVisibility(View.GONE);
            }
        }else {
            tv_count_like.setVisibility(View.VISIBLE);
            tv_count_like.setText(s+" suka");
        }
    }

    /**
     * Loads one page of up to 20 comments. Example: onResume sets page 1, the request sends
     * page=1, success clears the list, appends the parsed comments and leaves page at 2. The
     * comment input is cleared on every successful response, whatever its status. page is read
     * when the parameters are built, so it must be set before calling.
     */
    private void doGetComments(String stringGetGalleryComments) {
        HttpRequest.POST(stringGetGalleryComments, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                edit_comment.setText("");
                try {
                    if (result.getInt("status") == 1) {

                        // Clearing only on the first page lets a fresh load replace the old list
                        // while later pages append to it.
                        if (page == 1) {
                            commentModels.clear();
                        }
                        page++;
                        List<CommentModel> commentModel = CommentJSONHelper.getComment(result.getJSONArray("result"));
                        for (CommentModel comment : commentModel) {
                            commentModels.add(comment);
                        }
                        commentAdapter.notifyDataSetChanged();

                    } else {
                        if (result.getInt("code") == 401) {
                            Functions.ToastShort(GalleryDetailActivity.this, result.getString("message"));
                            SafeTravelFunction.emptyUser(GalleryDetailActivity.this, new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Functions.ToastShort(GalleryDetailActivity.this, message);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(GalleryDetailActivity.this, "brankas"));
                params.put("page", ""+page);
                params.put("limit", "20");
                params.put("gallery_id", "" + galleryModel.getId());
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * The comment text is read from edit_comment while the parameters are built, so the field must
     * still hold the text at that moment; it is cleared only in the success callback. On status 1
     * the list is reloaded from page 1 so the new comment appears.
     */
    private void doSendComment(String stringDoGalleryComments) {
        HttpRequest.POST(stringDoGalleryComments, GalleryDetailActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(GalleryDetailActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(GalleryDetailActivity.this);
                edit_comment.setText("");
                try {
                    if (response.getInt("status") == 1) {
                        page = 1;
                        doGetComments(SafeTravel.stringGetGalleryComments());
                    } else {
                        if (response.getInt("code") == 401) {
                            Functions.ToastShort(GalleryDetailActivity.this, response.getString("message"));
                            SafeTravelFunction.emptyUser(GalleryDetailActivity.this, new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(GalleryDetailActivity.this);
                Functions.ToastShort(GalleryDetailActivity.this, message);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                param.put("access_token", Functions.getDataStringFromSP(GalleryDetailActivity.this, "brankas"));
                param.put("gallery_id", "" + galleryModel.getId());
                param.put("text", "" + edit_comment.getText().toString());
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * Replaces galleryModel with the server copy and refreshes only the like state, like count,
     * description and visibility icon; name, address and photos keep the intent values. A non-1
     * status is ignored. On failure a toast is shown and the share button is hidden.
     */
    private void getGallery(String s) {
        HttpRequest.POST(s, GalleryDetailActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                            JSONObject object = response.getJSONObject("result");
                        galleryModel = GalleryJSONHelper.getGallery(object);
                        Log.d("galleryDetail.", "onSuccess: "+galleryModel.getName());

                        // Like state and count are refreshed from this response. Until it
                        // arrives, like_count and is_liked come from the intent's copy.
                        is_liked = galleryModel.isIs_liked();
                        like_count = galleryModel.getLike_count();
                        showLikeCount(like_count,tv_count_like);
                        comment_gallery.setText(galleryModel.getDescription());

                            // The heart drawable and tint are set here to match the fetched
                            // is_liked, using the same drawable and colour pairs as the tap
                            // handler.
                            if (is_liked) {
                                img_like.setImageResource(R.drawable.heart_filled);
                                img_like.setColorFilter(ResourcesCompat.getColor(GalleryDetailActivity.this.getResources(), R.color.red_500, null));
                            } else {
                                img_like.setImageResource(R.drawable.heart_no_filled);
                                img_like.setColorFilter(ResourcesCompat.getColor(GalleryDetailActivity.this.getResources(), R.color.grey_500, null));
                            }

                            // Syncs is_visible with the fetched post's public flag so the next
                            // toggle starts from the server's value.
                            checkIsVisible();




                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Functions.ToastShort(GalleryDetailActivity.this, message);
                img_share.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(GalleryDetailActivity.this, "brankas"));
                params.put("id", ""+galleryModel.getId());
                Log.d("detailGallery.", "requestParam: id="+params.get("id"));
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });

    }



    /**
     * Enters edit mode: hides the comment area, the detail toolbar and the comment bar, shows the
     * edit toolbar and the description input, asks for the soft keyboard, and pre-fills the input
     * with the current description.
     */
    private void showEditPost(){
        lay_content_comment.setVisibility(View.GONE);
        toolbar_detail.setVisibility(View.GONE);
        toolbar_edit.setVisibility(View.VISIBLE);
        layInputText.setVisibility(View.VISIBLE);
        input_kiriman.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(input_kiriman, InputMethodManager.SHOW_IMPLICIT);
        lay_comment.setVisibility(View.GONE);
        input_kiriman.setText(galleryModel.getDescription());
    }

    /**
     * Leaves edit mode. The comment bar comes back only for logged-in users; otherwise it stays
     * hidden from showEditPost. The keyboard is hidden using input_kiriman's window token.
     */
    private void hideEditPost(){
        lay_content_comment.setVisibility(View.VISIBLE);
        toolbar_detail.setVisibility(View.VISIBLE);
        toolbar_edit.setVisibility(View.GONE);
        layInputText.setVisibility(View.GONE);
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                lay_comment.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventFalse() {

            }
        });
        InputMethodManager mgr = (InputMethodManager) GalleryDetailActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(input_kiriman.getWindowToken(), 0);
    }

    /**
     * Only an empty edit text is refused, with a toast; otherwise the edit request is sent.
     */
    private void editPosting() {
        if (!input_kiriman.getText().toString().equalsIgnoreCase("")){
            doEditGallery(SafeTravel.doStringGallery());
        }else {
            Functions.ToastShort(GalleryDetailActivity.this,"Isi terlebih dahulu ");
        }
    }

    /**
     * Runs after onCreate and every time the screen returns, so comments are always reloaded from
     * page 1. The login check then sets the comment bar, the like button and the list's bottom
     * margin: 320 when logged in, 200 otherwise.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        doGetComments(SafeTravel.stringGetGalleryComments());

        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                lay_comment.setVisibility(View.VISIBLE);
                img_like.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0,320);
                recyclerView.setLayoutParams(layoutParams);

                // When the "safetravel.statusshare" preference flag is true and the user is logged
                // in, SafeTravelFunction.setPointShare is called for this screen.
                if (Functions.getDataBooleanFromSP(GalleryDetailActivity.this, "safetravel.statusshare")){
                    SafeTravelFunction.setPointShare(GalleryDetailActivity.this);
                }

            }

            @Override
            public void onEventFalse() {
                lay_comment.setVisibility(View.GONE);
                img_like.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0,200);
                recyclerView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Maps the model's public flag to 1 or 0 and updates the icon to match.
     */
    private void checkIsVisible(){
        if (galleryModel.isIs_public()){
            is_visible = 1;
        }else {
            is_visible = 0;
        }
        setImage(is_visible);
    }

    /**
     * Flips is_visible between 0 and 1 and redraws the icon; calling it twice restores the
     * original state, which the failure paths in doVisibleGallery rely on. A value other than 0 or
     * 1 is left unchanged.
     */
    private void setVisibilityImage(){
        switch (is_visible){

            case 0 : {
                is_visible = 1;
                break;
            }

            case 1 : {
                is_visible = 0;
                break;
            }

        }


        setImage(is_visible);
    }

    /**
     * Chooses the icon for 0 or 1; any other value leaves the current icon in place.
     */
    private void setImage(int img){
        switch (img){
            case 0 : {
                img_visible.setImageResource(R.drawable.eye_invisible);
                break;
            }

            case 1 : {
                img_visible.setImageResource(R.drawable.eye);
                break;
            }

        }
    }



}
