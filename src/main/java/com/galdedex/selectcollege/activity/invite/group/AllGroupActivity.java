/*
 * Lists chat groups in one of two modes, chosen by whether the launching intent carries a
 * "message" extra. Without it, the screen pages through the server's hot group list ten at a time,
 * and from a row the user can open a group chat, apply to join, or view the group's school. With
 * it, the screen loads only the groups the user has joined, and tapping one confirms and forwards
 * that message to the group through RongIM. Loading goes through WzhLoadUi's listener callbacks:
 * loadData starts a request, loadResult reports on the list held by WzhLoadNetData, and
 * initSuccess builds the adapter over that same list. An EventBus subscription swaps updated
 * GroupModel objects into the shown list.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.activity.invite.chat.ChatWithFriendActivity;
import com.galdedex.selectcollege.activity.invite.search.SearchFriendActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.common.Contants;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.MyGroupListModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.other.ForwardMsgDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllGroupActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener{

	@BindView(R.id.fl_list)
	FrameLayout flList;

	@BindView(R.id.rv_list)
	RecyclerView rvList;
	@BindView(R.id.srl_list)
	WzhSwipeRefreshLayout srlList;

	private WzhLoadUi mWzhLoadUi;
	private WzhLoadNetData<GroupModel> mWzhLoadNetData;
	private AllGroupAdapter mAllGroupAdapter;

	/**
	 * The message to forward, or null in browse mode; mIsForward is true exactly when it is
	 * present.
	 */
	private Message mMessage;
	private boolean mIsForward;

	/**
	 * Allocated only in forward mode, so every path that uses it sits behind mIsForward; it is a
	 * reused buffer that is cleared and refilled on each joined-group response.
	 */
	private List<GroupModel> mMyJoinGroupModels;

	@Override
	protected void initTitleBar() {
		mMessage = getIntent().getParcelableExtra("message");
		mIsForward = mMessage != null;
		if(mIsForward){
			mMyJoinGroupModels = new ArrayList<>();
		}
		// The title reads "发送至" (send to) in forward mode and "我的校群" (my school groups) otherwise.
		tvBaseCenterTitle.setText(mIsForward ? "发送至" : "我的校群");
	}

	@Override
	protected int viewId() {
		return R.layout.recycler_list2;
	}

	@Override
	protected void initData() {
		mWzhLoadNetData = new WzhLoadNetData<>();
		mWzhLoadUi = new WzhLoadUi(this);
		mWzhLoadUi.addLoadView(flList,this);
		// Registration lets refreshGroupModel receive posted GroupModel events; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);
	}

	@Override
	public void loadData() {
		// Forward mode fetches the joined groups in one unpaged request; browse mode fetches the
		// current hot-list page, with isLoadMore false so the result replaces the list.
		if(mIsForward){
			loadMyGroupList();
		} else{
			loadGroupList(false);
		}
	}

	@Override
	public WzhLoadPagerView.LoadTaskResult loadResult() {
		return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
	}

	@Override
	public void initSuccess() {
		mAllGroupAdapter = new AllGroupAdapter(mWzhLoadNetData.getRefreshList());

		rvList.setLayoutManager(new LinearLayoutManager(this));
		rvList.setAdapter(mAllGroupAdapter);

		srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(mIsForward){
					loadMyGroupList();
				} else{
					// The page resets to 0 so a pull-to-refresh fetches the first page and
					// replaces the list; without the reset it would re-request whatever page
					// loadMoreData last reached. Forward mode has no paging, so it needs no reset.
					mWzhLoadNetData.setCurrentNetPage(0);
					loadGroupList(false);
				}
			}
		});
	}

	/**
	 * Inflates the search header and routes taps on its search row to onClick, which opens
	 * SearchFriendActivity.
	 */
	private View getSearchHeadView(){
		View view = WzhUiUtil.getContentView(this, R.layout.item_top_search,flList);
		LinearLayout ll_friend_search = (LinearLayout) view.findViewById(R.id.ll_friend_search);
		ll_friend_search.setOnClickListener(this);
		return view;
	}

	/**
	 * Posts the user id, token, current page and a page size of 10; for example, after two
	 * loadMoreData calls from page 0 the request sends page=2. isLoadMore tells setRefreshList
	 * whether to append or replace, and both callbacks call loadDataFinish so WzhLoadUi learns the
	 * request ended either way.
	 */
	private void loadGroupList(final boolean isLoadMore){
		Map<String,String> map = new HashMap<>();
		CommonUtil.putUserIdWithToken(map);
		map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
		map.put("pageSize", String.valueOf(10));
		WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/chatGroupApiController/getHotGroupList",
				map, new WzhRequestCallback<List<GroupModel>>() {
					@Override
					public void onResponse(List<GroupModel> groupModels) {
						mWzhLoadNetData.setRefreshList(groupModels, srlList, mAllGroupAdapter, isLoadMore);
						mWzhLoadUi.loadDataFinish();
					}

					@Override
					public void onError() {
						mWzhLoadNetData.setRefreshError(srlList, mAllGroupAdapter);
						mWzhLoadUi.loadDataFinish();
					}
				});
	}

	/**
	 * Each MyGroupListModel in the response is unwrapped with getGroup, so the adapter always
	 * holds plain GroupModel items in both modes.
	 */
	private void loadMyGroupList(){
		Map<String,String> map = new HashMap<>();
		CommonUtil.putUserIdWithToken(map);
		WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/chatGroupApiController/getJoinGroupList",
				map, new WzhRequestCallback<List<MyGroupListModel>>() {
					@Override
					public void onResponse(List<MyGroupListModel> myGroupListModels) {
						// A missing or empty response still clears the buffer and sets it as the
						// list, so groups shown earlier are dropped rather than kept.
						if(!WzhFormatUtil.hasList(myGroupListModels)){
							mMyJoinGroupModels.clear();
							mWzhLoadNetData.setRefreshList(mMyJoinGroupModels, srlList, mAllGroupAdapter, false);
							mWzhLoadUi.loadDataFinish();
						} else{
							mMyJoinGroupModels.clear();
							for(MyGroupListModel myGroupListModel : myGroupListModels){
								mMyJoinGroupModels.add(myGroupListModel.getGroup());
							}
							mWzhLoadNetData.setRefreshList(mMyJoinGroupModels, srlList, mAllGroupAdapter, false);
							mWzhLoadUi.loadDataFinish();
						}
					}

					@Override
					public void onError() {
						mWzhLoadNetData.setRefreshError(srlList, mAllGroupAdapter);
						mWzhLoadUi.loadDataFinish();
					}
				});
	}

	/**
	 * Replaces only the first item whose id equals the posted group's id, then re-sets the list on
	 * the adapter; with no match the list is re-set unchanged. Events arriving before initSuccess
	 * are ignored because the adapter is still null.
	 */
	@Subscribe
	public void refreshGroupModel(GroupModel groupModel) {
		if(mAllGroupAdapter != null){
			List<GroupModel> groupModels = mAllGroupAdapter.getListData();
			if(WzhFormatUtil.hasList(groupModels)){
				for(int i = 0; i < groupModels.size(); i++){
					GroupModel g = groupModels.get(i);
					if(g.getId().equals(groupModel.getId())){
						groupModels.set(i,groupModel);
						break;
					}
				}
				mAllGroupAdapter.refreshListData(groupModels);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_friend_search: //搜索好友
				WzhAppUtil.startActivity(getAppContext(),SearchFriendActivity.class);
				break;
		}
	}

	/**
	 * Passes !mIsForward as the third constructor flag, so it is on in browse mode and off in
	 * forward mode.
	 */
	private class AllGroupAdapter extends WzhBaseAdapter<GroupModel>{

		public AllGroupAdapter(List<GroupModel> listData) {
			super(listData, R.layout.item_invite_group, !mIsForward);
		}

		@Override
		protected void updateItemView(WzhBaseViewHolder holder, final GroupModel groupModel, int position) {
			WzhCircleImageView civ_item_ig_avatar = holder.getView(R.id.civ_item_ig_avatar);
			CommonUtil.loadAvatarImage(getAppContext(),groupModel.getAvatar(),civ_item_ig_avatar);
			holder.setText(R.id.tv_item_ig_name,groupModel.getName());
			// Shows membership as count over the fixed maximum, e.g. a num of 12 gives "12/"
			// followed by GROUP_MAX_NUM.
			holder.setText(R.id.tv_item_ig_num,groupModel.getNum() + "/" + Contants.GROUP_MAX_NUM);
			final boolean joinGroup = groupModel.isJoinGroup();
			TextView tv_item_ig_add_group = holder.getView(R.id.tv_item_ig_add_group);
			// The join button shows only in browse mode for groups the user has not joined, and
			// the row is enabled only in forward mode or for joined groups.
			tv_item_ig_add_group.setVisibility(mIsForward || joinGroup ? View.GONE : View.VISIBLE);
			LinearLayout ll_item_ig_group = holder.getView(R.id.ll_item_ig_group);
			ll_item_ig_group.setEnabled(mIsForward || joinGroup);
			tv_item_ig_add_group.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the group id as the "groupId" extra, which ApplyAddGroupActivity
					// reads in initData.
					WzhAppUtil.startActivity(getAppContext(),ApplyAddGroupActivity.class,new String[]{"groupId"},new String[]{groupModel.getId()},null,null);
				}
			});
			civ_item_ig_avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In browse mode the avatar opens school detail with a SchoolModel that
					// carries only the group's schoolId.
					if(!mIsForward){
						SchoolModel schoolModel = new SchoolModel();
						schoolModel.setId(groupModel.getSchoolId());
						SchoolDetailActivity.start(getAppContext(),schoolModel);
					}
				}
			});
		}

		@Override
		protected void onItemClick(View view, GroupModel groupModel, int position) {
			// Forward mode asks for confirmation before sending; browse mode opens the RongIM
			// group chat using the group's id and name.
			if(mIsForward){
				showForwardDialog(groupModel.getId(),groupModel.getName());
				return;
			}
			RongIM.getInstance().startGroupChat(getAppContext(),groupModel.getId(),groupModel.getName());
		}

		/**
		 * The userId parameter holds a group id. The preview shows the text for a TextMessage, the
		 * thumbnail URI for an ImageMessage, and nothing for other types, while confirming still
		 * forwards the original content unchanged.
		 */
		private void showForwardDialog(final String userId,String userName){
			if(mMessage == null){
				return;
			}
			String c = "";
			String imgUrl = "";
			MessageContent content = mMessage.getContent();
			if(content instanceof TextMessage){
				TextMessage textMessage = (TextMessage) content;
				c = textMessage.getContent();
			} else if(content instanceof ImageMessage){
				ImageMessage imageMessage = (ImageMessage) content;
				imgUrl = imageMessage.getThumUri().toString();
			}
			ForwardMsgDialog forwardMsgDialog = new ForwardMsgDialog(AllGroupActivity.this);
			forwardMsgDialog.show(userName, c, imgUrl, new ForwardMsgDialog.OnSendContentListener() {
				@Override
				public void onSendContent() {
					forwardMsg(userId);
				}
			});
		}

		private void forwardMsg(String userId){
			if(mMessage == null){
				return;
			}
			MessageContent content = mMessage.getContent();
			WzhWaitDialog.showDialog(AllGroupActivity.this);
			// Sends the original MessageContent as a GROUP conversation to the chosen group. The
			// wait dialog shown just before is hidden on both the success path and the failure
			// path.
			RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, userId, content, null, null, new RongIMClient.SendMessageCallback() {
				@Override
				public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
					sendFail();
				}

				@Override
				public void onSuccess(Integer integer) {
					sendSuccess();
				}
			});
		}

		/**
		 * After a successful forward the screen opens ChatWithFriendActivity and finishes itself.
		 */
		private void sendSuccess(){
			WzhWaitDialog.hideDialog();
			WzhUiUtil.showToast("发送成功");
			WzhAppUtil.startActivity(AllGroupActivity.this,ChatWithFriendActivity.class);
			finish();
		}

		private void sendFail(){
			WzhWaitDialog.hideDialog();
			WzhUiUtil.showToast("发送失败");
		}

		@Override
		protected void loadMoreData() {
			// The page advances before the request so that the appended results are the next page.
			mWzhLoadNetData.mCurrentNetPage++;
			loadGroupList(true);
		}
	}

}
