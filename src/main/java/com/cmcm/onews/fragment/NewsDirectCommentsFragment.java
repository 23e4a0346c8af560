/*
 * Shows a live comment list for one match id and lets the user post to it. onActivityCreated
 * starts the first load through DirectCommentPostCallback, and displayAllComments turns that page
 * oldest first, scrolls to the bottom and posts MESSAGE_DELAY_REFRESH to CommentsHandler after
 * REFRESH_TIME. refreshComments asks for what came after the last shown item and keeps its loader,
 * so a later refresh or a post can cancel it; displayRefreshComments appends that answer. Both
 * methods that post the refresh message check isStopRefresh, which onPause sets and onResume
 * clears. The handler is only created in onCreateView, so anything that uses it needs the view
 * first.
 */
package com.cmcm.onews.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.CommentQuery;
import com.cmcm.comment.CommentRequestBuilder;
import com.cmcm.comment.model.CommentItem;
import com.cmcm.comment.model.CommentListResult;
import com.cmcm.onews.adapter.CommentListAdapter;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.DetailActionReport;
import com.cmcm.onews.ui.NewsDirectSendingActivity;
import com.cmcm.onews.ui.card.AlgorithmReporter;
import com.cmcm.onews.util.CommonUtil;
import com.cmcm.onews.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsDirectCommentsFragment extends  NewsBaseFragment  {
	ListView directCommentsList;
	CommentListAdapter directCommentAdapter;
	private CommentLoader loader;
	public static final int MESSAGE_ALL_COMMENT = 0x101;
	public static final int MESSAGE_DELAY_REFRESH = 0x102;
	public static final int MESSAGE_REFRESH_ADD = 0x103;
	/**
	 * Milliseconds that loadRefreshCommentsDelay waits before posting MESSAGE_DELAY_REFRESH.
	 */
	public static final long REFRESH_TIME = 3000;

	/**
	 * Stays null until initView runs in onCreateView; onPause, addComment and both refresh
	 * schedulers use it.
	 */
	CommentsHandler handler = null;
    /**
     * True from onPause to onResume; while set, neither loadRefreshComments nor
     * loadRefreshCommentsDelay posts anything.
     */
    private boolean isStopRefresh;
    private String mRelatedContentid;
    private String mRelatedUpack;
    private String commentMatchId;
    private ImageView directCommentToastImg;
    private ViewGroup directCommentToastContainer;
    private TextView directCommentToastText;
    /**
     * The locally added copy of the latest post; it stays in the adapter until
     * displayRefreshComments finds the server's copy and sets this back to null.
     */
    private CommentItem finalModel ;
    /**
     * Set in onAttach only when the host is a NewsDirectSendingActivity; loadComments uses it as
     * the context for the network check.
     */
    private  NewsDirectSendingActivity activity;
	
	
	/**
	 * The news item goes in as ContentValues because the Bundle stores it as a Parcelable;
	 * onCreate reads every key back with the same spelling and rebuilds it with
	 * NewsItem.fromContentValues.
	 */
	public static NewsDirectCommentsFragment newInstance(
			NewsItem oNews,ONewsScenario scenario, int from,String relatedContentId,String relatedUpack,String commentMatchId) {
		NewsDirectCommentsFragment fragment = new NewsDirectCommentsFragment();
		Bundle args = new Bundle();
		args.putParcelable(":scenario", scenario);
		args.putInt(":from", from);
		args.putParcelable(":news", oNews.toContentValues());
		args.putString(":related_contentid", relatedContentId);
		args.putString(":related_upack", relatedUpack);
		args.putString("matchId", commentMatchId);
		fragment.setArguments(args);
		return fragment;
	}	

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the inherited fields and the related ids keep their defaults.
        Bundle args = getArguments();
        if (args != null) {
            mFrom = args.getInt(":from");
            ContentValues cv = args.getParcelable(":news");
            mONews = NewsItem.fromContentValues(cv);
            mScenario = args.getParcelable(":scenario");
            mRelatedContentid=args.getString(":related_contentid");
            mRelatedUpack=args.getString(":related_upack");
            commentMatchId=args.getString("matchId");

        }
    }
	
	
	private void initView(View view){
		directCommentAdapter=new CommentListAdapter(getActivity());
		directCommentToastContainer=(ViewGroup)view.findViewById(ViewIds.direct_comment_toast_container);
		directCommentToastImg=(ImageView)view.findViewById(ViewIds.direct_comment_toast_img);
		directCommentToastText=(TextView)view.findViewById(ViewIds.direct_comment_toast_text);
		directCommentToastContainer.setOnClickListener(new NoOpClickListener(this));
		directCommentsList=(ListView)view.findViewById(ViewIds.direct_comments_list);
		// In normal transcript mode the list follows new rows to the bottom only while its last
		// row is already visible, so polled comments do not pull away a user who is reading older
		// ones.
		directCommentsList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		directCommentsList.setAdapter(directCommentAdapter);
		handler=new CommentsHandler(this);
		
	}
	
	
	/**
	 * True only when the adapter's last position is on screen and its view ends within the list's
	 * height. Example: 20 rows, first visible 15, last visible 19, so child 4 is checked; if
	 * getChildAt gives null, the answer is false.
	 */
	public boolean isReachBottomEdge() {
        boolean isBottom = false;
        if (directCommentsList.getLastVisiblePosition() == directCommentsList.getCount() - 1) {
            View view = directCommentsList.getChildAt(directCommentsList.getLastVisiblePosition()
                    - directCommentsList.getFirstVisiblePosition());
            if (view != null && directCommentsList.getHeight() >= view.getBottom()) {
                isBottom = true;
            }
        }
        return isBottom;
    }	
	
	
	
	private void initData(){
		loadComments();
	
	}
	
	/**
	 * Without a network nothing is requested here and nothing is shown; the delayed message posted
	 * by onResume is still queued.
	 */
	private void loadComments() {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			final CommentQuery requestModel = new CommentRequestBuilder().first().matchId(commentMatchId);

			DirectCommentPostCallback callback=new DirectCommentPostCallback(this);
			callback.load(requestModel);
		}
		
	}
	
	/**
	 * Cancelling first keeps at most one refresh loader alive. An empty list asks for the first
	 * page; otherwise the query carries the cursor id and time of the last, newest item, so only
	 * later comments come back.
	 */
	final void refreshComments() {
		 cancelRefreshTask();

	        CommentQuery requestModel;
	        final CommentItem lastItem = getLastItem();

	        if (lastItem == null) {
	            requestModel = new CommentRequestBuilder().first().matchId(commentMatchId);
	        } else {
	            requestModel = new CommentRequestBuilder().after()
	                    .afterId(lastItem.getCursorId())
	                    .afterTime(lastItem.getCursorTime()).matchId(commentMatchId);
	        }
	        // Kept in loader so cancelRefreshTask, called by the next refresh or by addComment,
	        // can stop it.
	        loader = new DirectCommentLoadCallback(this);
	        loader.load(requestModel);
	}
	/**
	 * Order: report, drop any pending delayed refresh and the running loader, post, show the local
	 * copy, then refresh at once. The post is not kept in loader, so that refresh leaves it running.
	 */
	public void addComment(String content) {
		report_comment();
		 handler.removeMessages(MESSAGE_DELAY_REFRESH);
	        cancelRefreshTask();

	        CommentQuery requestModel = new CommentRequestBuilder().post().content(content.trim()).matchId(commentMatchId);
	        finalModel=addMineComment(content);
	        new DirectCommentCallback(this).load(requestModel);

	       loadRefreshComments() ;
	}
	
	/**
	 * Posts one message REFRESH_TIME later; earlier pending messages are not removed here.
	 */
	final void loadRefreshCommentsDelay() {
        if (!isStopRefresh) {
            Message msg = Message.obtain();
            msg.what = MESSAGE_DELAY_REFRESH;
            handler.sendMessageDelayed(msg, REFRESH_TIME);
        }
    }
	/**
	 * Same message with no delay; addComment uses it so the poll follows a post at once.
	 */
	private void loadRefreshComments() {
		if (!isStopRefresh) {
		 Message msg = Message.obtain();
	        msg.what = MESSAGE_DELAY_REFRESH;
	        handler.sendMessage(msg);
		}
	
	}
	/**
	 * Lists are kept oldest first, so the last item is the newest one shown, which may be the
	 * local copy from addMineComment.
	 */
	private CommentItem getLastItem() {
        List<CommentItem> items = directCommentAdapter.getItems();
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(items.size() - 1);
    }
	 	
	/**
	 * Nulls the field so a second call, or one made before any refresh ran, does nothing.
	 */
	private void cancelRefreshTask() {
        if (loader != null) {
            loader.cancel(true);
            loader = null;
        }
    }
	
	
	
	 /**
	  * The reporter depends on mFrom and the related ids: 55, or both related ids non-empty, goes
	  * to the related-comment report; otherwise 56 goes to the channel-detail report and anything
	  * else to the plain one. The detail action is reported in every case.
	  */
	 public void report_comment() {

	        if (mFrom == 55) {
	            AlgorithmReporter.reportRelatedComment(mONews, mScenario, mRelatedContentid, mRelatedUpack);
	        } else if (!TextUtils.isEmpty(mRelatedContentid) && !TextUtils.isEmpty(mRelatedUpack)) {
	            AlgorithmReporter.reportRelatedComment(mONews, mScenario, mRelatedContentid, mRelatedUpack);

	        } else {
	            if (mFrom == 56) {
	                AlgorithmReporter.reportChannelDetailComment(mONews, mScenario, mRelatedContentid, mRelatedUpack);
	            } else {
	                AlgorithmReporter.reportComment(mONews, mScenario);
	            }
	        }

	       reportDetailAction(6, mONews.getContentId());
	    }
	 
	 /**
	  * Builds a new report object for each call and sends it straight away.
	  */
	 private static void reportDetailAction(int action, String newsId) {
		    DetailActionReport report = new DetailActionReport();
		    report.setAction(action);
		    report.setNewsId(newsId);
		    report.report();
		}
	 
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(LayoutIds.fragment_direct_comments, container, false);
		initView(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts here and not in onCreateView because the network check needs the activity
		// stored by onAttach.
		initData();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof NewsDirectSendingActivity){
			activity=(NewsDirectSendingActivity)context;
		}
	}
	
	
	 @Override
	    public void onPause() {
	        super.onPause();
	        // Pending polls are dropped before the flag is set, so nothing queued fires while
	        // paused.
	        handler.removeMessages(MESSAGE_DELAY_REFRESH);
	       isStopRefresh=true;
	    };
	    @Override
	    public void onResume() {
	        super.onResume();
	        isStopRefresh=false;
	        // This runs on the first resume too, so a poll is queued about 3 seconds after start,
	        // next to the first load.
	        loadRefreshCommentsDelay();
         }
	    
	    /**
	     * With null or empty items the adapter is left as is, but the list still scrolls and the
	     * next poll is still queued. Example: the server sends [c3, c2, c1] and the adapter gets
	     * [c1, c2, c3].
	     */
	    final void displayAllComments(CommentListResult result) {
	        if (result.getItems() != null && result.getItems().size() > 0) {
	            // Turned oldest first, comments of the same second keep their order in the time sort.
	            Collections.reverse(result.getItems());
	            directCommentAdapter.setItems(result.getItems());
	        }
	        scrollToBottom();
	        loadRefreshCommentsDelay();
	    }
	    /**
	     * Appends, the server's copy of a post taking the place of the one shown at once. This
	     * method never schedules the next poll.
	     */
	    final void displayRefreshComments(CommentListResult result) {
	        if (result.getItems() != null && result.getItems().size() > 0) {
	            List<CommentItem> sourceList = result.getItems(), realList = new ArrayList<CommentItem>();
	            // replace the comment already added locally by addMineComment
	            if(finalModel!=null){
	            for (CommentItem model : sourceList) {
	                // Only the server's copy of that one comment replaces it: the first item with both
	                // this device key and the same text. Later ones are other posts and stay. In the
	                // server's order, the next poll asks for what came after it.
	                if (finalModel != null && TextUtils.equals(model.getUserId(), finalModel.getUserId())
	                        && TextUtils.equals(model.getContent(), finalModel.getContent())) {
	                    // The local copy is removed from the adapter's own list, and clearing
	                    // finalModel makes sure only this first match is dropped.
	                    directCommentAdapter.getItems().remove(finalModel);
	                    finalModel = null;
	                }
	                // Every server item is kept, the match included, so the server's copy takes
	                // the place of the local one.
	                realList.add(model);
	            }
	            } else {
	                realList.addAll(sourceList);
	            }
	            // The server sends the newest first; appended oldest first, the last item stays the
	            // newest and is the next poll's cursor.
	            Collections.reverse(realList);
	            directCommentAdapter.addItems(realList);
	        }
	    }
	    
	    /**
	     * The time is Unix seconds as a string, and the user id is the Android ID, the key that
	     * displayRefreshComments compares. No cursor id or time is set on this item.
	     */
	    private CommentItem addMineComment(String content){
	    	CommentItem commentItem=new CommentItem();
	    	commentItem.setTime(String.valueOf(System.currentTimeMillis()/1000));
	    	commentItem.setUserId(CommonUtil.getAndroidId(OnewsSdk.INSTAMCE.getContext()));
	    	commentItem.setContent(content);
	    	directCommentAdapter.addItem(commentItem);
	    	return commentItem;
	    }
	    
	    private void scrollToBottom() {
	        // Posted to the list's queue so it runs after the list has laid out the new rows.
	        directCommentsList.post(new ScrollToBottomRunnable(this));
	    }

	
	
}
