/*
 * Shows a paged, self-updating comment list for the match id given to newInstance. Every request
 * goes through startLoader, which hands SendCommentCallback a pair of success and failure message
 * codes for SendingTextHandler; onLoadSuccess, onLoadMoreSuccess and onLoadMoreFailed are the
 * hooks that update the list. onLoadSuccess always ends in requestCommentDelayed, which queues
 * MESSAGE_REFRESH_COMMENT, or MESSAGE_LOAD_COMMENT while the list is empty, after TIME_DELAYED.
 * Two flags pause this loop: isStopGetDelayedMessage blocks scheduling, and
 * isNeedGetDelayedMessage records that a poll is owed so onResume can restart it.
 */
package com.cmcm.onews.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.comment.CommentPageRequestBuilder;
import com.cmcm.comment.CommentQuery;
import com.cmcm.comment.model.CommentItem;
import com.cmcm.comment.model.CommentListResult;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;

import java.util.List;

public class NewsDirectSendingTextFragment extends  NewsBaseFragment  {
	ListView mListView;
	CommentsAdapter mListAdapter;
	String mRid;
	/**
	 * Created with the fragment and set to null in onDestroy; after that, sendMessage and
	 * sendDelayMessage drop everything.
	 */
	private SendingTextHandler mHandler=new SendingTextHandler(this);
	
	public static final int MESSAGE_LOAD_COMMENT_SUCCESS=0x01;
	public static final int MESSAGE_LOAD_COMMENT_FAILED=0x02;
	public static final int MESSAGE_LOAD_MORE_COMMENT_SUCCESS=0x03;
	public static final int MESSAGE_LOAD_MORE_COMMENT_FAILED=0x04;
	public static final int MESSAGE_REFRESH_COMMENT_SUCCESS=0x05;
	public static final int MESSAGE_REFRESH_COMMENT_FAILED=0x06;
	public static final int MESSAGE_REFRESH_COMMENT=0x07;
	
	public static final int MESSAGE_LOAD_COMMENT=0x08;
	
	/**
	 * Milliseconds between a finished load and the next poll.
	 */
	public static final int TIME_DELAYED=2000;
	private TextView mTvLoadMore;
	private ProgressBar mProgressBar;
	private int lastItem;
	/**
	 * True from loadMoreComments until onLoadMoreSuccess or onLoadMoreFailed.
	 */
	boolean mIsLoadMore;
	/**
	 * Cleared once an older page comes back empty and never set back to true in this class.
	 */
	boolean mHasMore=true;
	private FrameLayout flCenterLoad;
	/**
	 * While true, requestCommentDelayed schedules nothing and only marks a poll as owed.
	 */
	private boolean isStopGetDelayedMessage = false;
	/**
	 * Marks a poll as owed; resumeGetComment acts only when this is true.
	 */
	private boolean isNeedGetDelayedMessage = false;
	
	
	public static NewsDirectSendingTextFragment newInstance(String matchId){
		NewsDirectSendingTextFragment fragment=new NewsDirectSendingTextFragment();
		Bundle args = new Bundle();
		args.putString(":rid", matchId);
		fragment.setArguments(args);
		return fragment;
	}
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Bundle args = getArguments();
	        if (args != null) {
	            mRid=args.getString(":rid");
	        }
	    }
	 
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // Inflated with a null parent, so no parent layout params are applied to the root.
		 ViewGroup view=(ViewGroup)View.inflate(getActivity(), LayoutIds.fragment_direct_sending_text,null);
		  mListView=(ListView)view.findViewById(ViewIds.sending_text_list);
		  mListView.setSelector(DrawableIds.list_selector);
		  mListView.setOnScrollListener(new LoadMoreScrollListener(this));
		  flCenterLoad=(FrameLayout)view.findViewById(ViewIds.center_load);
		  // The first request starts here, before any adapter exists; the adapter is made when the
		  // first non-empty result arrives.
		  loadComments(mRid);
		 return view;
	}
	
    private void initListView(){
    	// The adapter starts with no list; displayComments fills it.
    	mListAdapter=new CommentsAdapter(this, getActivity(), null);
    	mListView.setAdapter(mListAdapter);
    }
    
 
    /**
     * Removing pending messages with the same code first means only the newest result of each kind
     * waits in the queue.
     */
    final void sendMessage(int what,CommentListResult result){
    	Message msg=new Message();
    	msg.obj=result;
    	msg.what=what;
    	if(mHandler!=null){
    		mHandler.removeMessages(what);
            mHandler.sendMessage(msg);
    	}
    }
    
    
    
    final void loadComments(String rid){
    	setFooterOnLoad();
    	CommentPageRequestBuilder builder = new CommentPageRequestBuilder();
    	CommentQuery request= builder.first().matchId(rid);
    	// The first page uses the plain-load codes, so its result goes to onLoadSuccess and not to
    	// the load-more path.
    	this.startLoader(request, MESSAGE_LOAD_COMMENT_SUCCESS, MESSAGE_LOAD_COMMENT_FAILED);
    	
    }
    
    /**
     * Asks for the page before the given item's cursor id and time; mIsLoadMore marks the request
     * as in flight.
     */
    final void loadMoreComments(String rid,CommentItem item){
    	mIsLoadMore=true;
    	setFooterOnLoad();
    	CommentPageRequestBuilder builder = new CommentPageRequestBuilder();
    	CommentQuery request= builder.first().before(item.getCursorId()).beforeTime(item.getCursorTime()).matchId(rid);
    	this.startLoader(request, MESSAGE_LOAD_MORE_COMMENT_SUCCESS, MESSAGE_LOAD_MORE_COMMENT_FAILED);
    }
    
    /**
     * Asks only for comments after the given item's cursor, with the refresh codes.
     */
    final void refreshComments(String rid,CommentItem item){
    	CommentPageRequestBuilder builder = new CommentPageRequestBuilder();
    	CommentQuery request= builder.after().afterId(item.getCursorId()).afterTime(item.getCursorTime()).matchId(rid) ;
    	this.startLoader(request, MESSAGE_REFRESH_COMMENT_SUCCESS, MESSAGE_REFRESH_COMMENT_FAILED);
    }
    
    private void setFooterOnLoad(){
    	
    }
    private void setFooterOnLoadComplte(){
    	
    }
    private void setFooterHasNoMore(){
    	
    } 
    /**
     * Each call makes a new callback and earlier requests are not cancelled, so several can be in
     * flight at once.
     */
    private void startLoader(CommentQuery request,int successWhat,int failWhat){
        SendCommentCallback commentListCallback = new SendCommentCallback(this,successWhat,failWhat);
        commentListCallback.load(request);       
   }
    
    /**
     * Example: with 5 comments shown and no pause, MESSAGE_REFRESH_COMMENT fires in 2000 ms; with
     * none shown, MESSAGE_LOAD_COMMENT does. While stopped, nothing is queued and the owed flag is
     * set for resumeGetComment.
     */
    final void requestCommentDelayed() {
    	if(!isStopGetDelayedMessage){
    		setNeedGetDelayedMessage(false);
    		if(mListAdapter!=null&&mListAdapter.getComments()!=null&&mListAdapter.getComments().size()>0){
    			 sendDelayMessage(MESSAGE_REFRESH_COMMENT, TIME_DELAYED);
    		}else{
    			 sendDelayMessage(MESSAGE_LOAD_COMMENT, TIME_DELAYED);
    		}
    	}else{
    	    setNeedGetDelayedMessage(true);
    	}
    }
    
    /**
     * Removing the same code first turns repeated calls into a reschedule: two calls one second
     * apart leave a single message, due 2000 ms after the second.
     */
    private void sendDelayMessage(int what, long delay) {
        Message msg = Message.obtain();
        msg.what = what;
        if(mHandler!=null){
        	 mHandler.removeMessages(what);
             mHandler.sendMessageDelayed(msg, delay);
        }
    }
    
    public void setStopGetDelayedMessage(boolean stopGetDelayedMessage) {
        isStopGetDelayedMessage = stopGetDelayedMessage;
    }
    public void setNeedGetDelayedMessage(boolean isNeed) {
	    isNeedGetDelayedMessage = isNeed;
	}


	
    @Override
    public void onPause() {
        super.onPause();
        removeHandlerMessage();
        // The owed flag is set even if no poll was pending, so the next onResume always restarts
        // polling.
        setNeedGetDelayedMessage(true);
    }
    private void removeHandlerMessage() {
    	if(mHandler!=null){
    	 // The stop flag goes up before the queue is cleared, so a result arriving later that
    	 // reaches requestCommentDelayed only marks a poll as owed.
    	 setStopGetDelayedMessage(true);
         mHandler.removeMessages(MESSAGE_LOAD_COMMENT_SUCCESS);
         mHandler.removeMessages(MESSAGE_LOAD_COMMENT_FAILED);
         mHandler.removeMessages(MESSAGE_LOAD_MORE_COMMENT_SUCCESS);
         mHandler.removeMessages(MESSAGE_LOAD_MORE_COMMENT_FAILED);
         mHandler.removeMessages(MESSAGE_REFRESH_COMMENT_SUCCESS);
         mHandler.removeMessages(MESSAGE_REFRESH_COMMENT_FAILED);
         mHandler.removeMessages(MESSAGE_REFRESH_COMMENT);
         mHandler.removeMessages(MESSAGE_LOAD_COMMENT);
    	}
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        resumeGetComment();
    }

    /**
     * On the first onResume the owed flag is still false, so nothing happens; polling begins with
     * the first onLoadSuccess.
     */
    public void resumeGetComment(){
        if(isNeedGetDelayedMessage && mHandler!=null) {
            setStopGetDelayedMessage(false);
            requestCommentDelayed();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the queue before dropping the handler stops pending messages from firing; with
        // the owed flag cleared, nothing will restart polling.
        removeHandlerMessage();
        mHandler=null;
        setNeedGetDelayedMessage(false);
    };
    
	
   /**
    * With null or empty items nothing changes and the center loading view stays visible. A
    * non-refresh result is appended to the end of the adapter's list; a refresh result goes
    * through AddCommentsRunnable once a list exists.
    */
   final void displayComments(boolean isRefresh,CommentListResult result){
	   if(result.getItems()!=null&&result.getItems().size()>0){
		   if(mListView.getAdapter()==null){
			   initListView();
		   }
		   if(flCenterLoad.getVisibility()==View.VISIBLE){
				flCenterLoad.setVisibility(View.GONE);
		   }
			if(!isRefresh){
				if(mListAdapter.getComments()!=null&&mListAdapter.getComments().size()!=0){
					// Adds directly to the adapter's own list, so the notify call below is what
					// redraws it.
					mListAdapter.getComments().addAll(result.getItems());
				}else{
					mListAdapter.setComments(result.getItems());
				}
				
				mListAdapter.notifyDataSetChanged();
			  }else{
				  if(mListAdapter.getComments()!=null){
					  mListView.post(new AddCommentsRunnable(this, result));
				  }else{
					  mListAdapter.setComments(result.getItems());
				  }
			  }
		   }
	   }
   
   /**
    * Null before the adapter exists, which is until the first non-empty result, and while its list
    * is null or empty.
    */
   final CommentItem getFirstCommentModel() {
	   CommentItem firstModel=null;
	   if (mListAdapter != null && mListAdapter.getComments() != null && mListAdapter.getComments().size() > 0) {
		   firstModel=mListAdapter.getComments().get(0);
	   }else{
		   return null;
	   }
	   return firstModel;
    }

   /**
    * Same guards as getFirstCommentModel; gives the item at the end of the adapter's list.
    */
   final CommentItem getLastCommentModel() {
	   CommentItem lastModel=null;
	   if (mListAdapter != null && mListAdapter.getComments() != null && mListAdapter.getComments().size() > 0) {
		   List<CommentItem> commentModels=mListAdapter.getComments();
		   lastModel=commentModels.get(commentModels.size()-1);
	   }
	   return lastModel;
    }
   
   final void setViewVisibility(View view, int visibility) {
       // Calls setVisibility only when the state actually changes.
       if (view.getVisibility() != visibility)
           view.setVisibility(visibility);
   }
   
   
   /**
    * The next poll is queued whether or not the result had items, so an empty list keeps trying
    * MESSAGE_LOAD_COMMENT every 2000 ms.
    */
   final void onLoadSuccess(boolean isRefresh,CommentListResult result) {
       if (result.getItems() == null || result.getItems().size() == 0) {
    	   setFooterOnLoadComplte();
       } else {
           displayComments(isRefresh,result);
       }
       requestCommentDelayed();
   }
   
   
   /**
    * Queues no poll. A null result counts as empty and ends paging for good.
    */
   final void onLoadMoreSuccess(CommentListResult result) {
       mIsLoadMore = false;
       if (result == null || result.getItems() == null || result.getItems().size() == 0) {
           mHasMore = false;
           setFooterHasNoMore();
       } else {
          displayComments(false,result);
       }
   }

   final void onLoadMoreFailed() {
       // Clearing the in-flight flag lets the scroll listener try again; mHasMore is left
       // unchanged.
       mIsLoadMore=false;
	   setFooterOnLoad();
   }
   
   
	
}
