/*
 * Shows a pull-to-refresh list of user feedback entries that a presenter loads and hands back to
 * this activity. onCreate binds the views, sets up the toolbar, and builds the adapter, whose
 * callbacks open a detail dialog or the comment screen. It then asks the presenter for the list
 * with refresh set to true. onShowLoading, onGetListUx, onHideLoading and onError are this
 * activity's side of the view interface given to the presenter. The list is reloaded after a pull
 * to refresh, after feedback is added from the floating button, and when the comment screen
 * returns RESULT_OK.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.listuserexperience

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.shimmer.ShimmerFrameLayout
import com.gamatechno.ggfw.utils.Functions
import com.google.android.material.floatingactionbutton.FloatingActionButton

import id.go.weldetec.safetravel.R
import id.go.weldetec.safetravel.helper.ActivityWithPermit
import id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience.AddUserExperienceFragment
import id.go.weldetec.safetravel.mainmenu.userexperience.commentuserexperience.CommentUserExperience
import id.go.weldetec.safetravel.mainmenu.userexperience.detailuserexperience.DetailUserExperienceFragment
import id.go.weldetec.safetravel.mainmenu.userexperience.listuserexperience.adapter.ListUserExperienceAdapter
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel
import id.go.weldetec.safetravel.utils.RecyclerScroll

import java.io.Serializable

class ListUserExperienceActivity : ActivityWithPermit(), ListUserExperienceView.View {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.swipe)
    lateinit var swipe: SwipeRefreshLayout
    @BindView(R.id.rv)
    lateinit var rv: RecyclerView
    @BindView(R.id.loading)
    lateinit var loading: ShimmerFrameLayout
    @BindView(R.id.network_error)
    lateinit var network_error: RelativeLayout
    @BindView(R.id.empty_data)
    lateinit var empty_data: RelativeLayout
    @BindView(R.id.txtEmptyData)
    lateinit var txtEmptyData: TextView
    @BindView(R.id.fab)
    lateinit var fab: FloatingActionButton


    lateinit var presenter: ListUserExperiencePresenter
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Nullable, but assigned in onCreate before anything reads it, so the later non-null
     * assertions rely on onCreate having run first.
     */
    var adapter: ListUserExperienceAdapter? = null

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_list_user_experience)
        // Binding must follow setContentView and come before any bound field is touched, or the
        // lateinit views throw when first read.
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)

        // The non-null assertion holds because setSupportActionBar was given a toolbar on the line
        // above.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_HOME_AS_UP
        supportActionBar!!.title = "Feedback Pengguna"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The presenter is created before any listener below is registered, so every callback can
        // safely call it.
        presenter = ListUserExperiencePresenter(getContext(), this)

        txtEmptyData.text = "Belum ada feedback, yuk tambahkan feedback pertamamu dengan menekan tombol + di bawah"


        adapter = ListUserExperienceAdapter(getContext(), object : ListUserExperienceAdapter.OnListUserExperience {
            override fun onDetailUserExperience(userExperienceModel: UxModel) {
                DetailUserExperienceFragment.newInstance(userExperienceModel, object : DetailUserExperienceFragment.OnDetailUserExperience {
                    override fun onDetailCommentClick(uxModel: UxModel) {
                        // Opens the comments of the item the detail dialog was shown for
                        startActivityForResult(
                            Intent(
                                getContext(),
                                CommentUserExperience::class.java
                            ).putExtra("data", userExperienceModel as Serializable), CommentUserExperience.CLASS_REQUEST
                        )
                    }

                }).show(supportFragmentManager, "detail user experience")
            }

            override fun onCommentUserExperience(userExperienceModel: UxModel) {
                // Uses CLASS_REQUEST so that onActivityResult can tell this result apart and
                // reload the list.
                startActivityForResult(
                    Intent(
                        getContext(),
                        CommentUserExperience::class.java
                    ).putExtra("data", userExperienceModel as Serializable), CommentUserExperience.CLASS_REQUEST
                )
            }

        })
        linearLayoutManager = LinearLayoutManager(getContext())
        rv.layoutManager = linearLayoutManager
        rv.adapter = adapter
        // Hides the add button while scrolling down and shows it again when scrolling up
        rv.addOnScrollListener(object : RecyclerScroll(linearLayoutManager) {
            override fun show() {
                fab.show()
            }

            override fun hide() {
                fab.hide()
            }

            override fun loadMore() {
            }

        })
        // Starts the adapter in its loading state. The first request below is a refresh, and
        // onHideLoading with true is the branch that clears this state.
        adapter!!.initLoading(true)

        swipe.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Stops the swipe spinner at once, so progress is shown only through the adapter's
                // loading state.
                swipe.isRefreshing = false
                presenter.getListUx(true)
            }

        })

        fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AddUserExperienceFragment.newInstance(false, object : AddUserExperienceFragment.OnAddUx {
                    override fun onSuccessAdded() {
                        // Reloads as a refresh so that the new entry appears with the rest of the
                        // list.
                        presenter.getListUx(true)
                    }

                }).show(supportFragmentManager, "add user experience")
            }

        })
        presenter.getListUx(true)

    }

    override
    fun onGetListUx(list: List<UxModel>) {
        // On an empty result, a fresh empty list is still passed, so a refresh clears rows left
        // from the last load. For example, a refresh that returns 0 items empties the adapter and
        // shows the empty-data message.
        if (list.size == 0) {
            adapter!!.addData(presenter.isRefresh(), ArrayList())
            empty_data.visibility = View.VISIBLE
        } else
            adapter!!.addData(presenter.isRefresh(), list)
    }

    override
    fun onError(message: String) {
        Functions.ToastShort(getContext(), message)
    }



    override
    /**
     * Hides the empty-data view first, so an old "no feedback" message does not stay up while new
     * data loads. A first load (false) shows the full-screen shimmer, while a refresh (true) uses
     * the adapter's loading state.
     */
    fun onShowLoading(isRefresh: Boolean) {

        empty_data.visibility = View.GONE
        if (!isRefresh) {
            loading.visibility = View.VISIBLE
        } else
            adapter!!.initLoading(true)

    }

    override
    /**
     * Undoes onShowLoading: the same isRefresh value picks whether the shimmer or the adapter's
     * loading state is cleared.
     */
    fun onHideLoading(isRefresh: Boolean) {
        if (!isRefresh) {
            loading.visibility = View.GONE
        } else
            adapter!!.initLoading(false)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the comment screen triggers a reload. Cancelled results and other
        // request codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == CommentUserExperience.CLASS_REQUEST) {
            presenter.getListUx(true)
        }
    }
}
