/*
 * Shows one search result list made of four sections laid end to end: schools, then professions,
 * then articles, then users, each backed by its own list. getItemViewType decides the section of a
 * position from the list sizes, onCreateViewHolder inflates the row for that section, and
 * onBindViewHolder subtracts the sizes of earlier sections to find the entry and fill the row. One
 * formatting helper is shared by every bind and is cleared after each use. Rows open detail
 * screens on tap, and each section's load-more link opens a fuller search for the current key.
 */
package com.galdedex.selectcollege.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.article.ArticleDescActivity;
import com.galdedex.selectcollege.activity.home.profession.ProfessionDetailActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.activity.home.search.SearchArticleMoreActivity;
import com.galdedex.selectcollege.activity.home.search.SearchProfessionMoreActivity;
import com.galdedex.selectcollege.activity.home.search.SearchSchoolMoreActivity;
import com.galdedex.selectcollege.activity.invite.search.SearchFriendMoreActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.StringFormatUtil;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

import java.util.List;

public class HomeSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The four section lists are held by reference and never null-checked; all must be non-null
     * because getItemCount calls size on each.
     */
    private List<SchoolModel> schoolList;
    private List<ProfessionModel> professionList;
    private List<ArticleModel> articleList;
    private List<UserModel> userList;
    /**
     * Search text passed to the formatter and to every load-more screen; the click listeners read
     * this field when tapped, so a later setKey reaches them without a rebind.
     */
    private String key;
    /**
     * One instance shared across all binds; each bind runs setData, fillColor, getResult and clear
     * in that order so no item reads another item's state.
     */
    private StringFormatUtil mStringFormatUtil;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * View type codes. ARTICLE_VIEW_TYPE is 4 though articles come third in the list, so the codes
     * do not follow section order.
     */
    private final int SCHOOL_VIEW_TYPE = 1;
    private final int PRO_VIEW_TYPE = 2;
    private final int USER_VIEW_TYPE = 3;
    private final int ARTICLE_VIEW_TYPE = 4;
    /**
     * May be null; the add-friend click checks for null before calling it.
     */
    private OnTouchAddInviteListener listener;

    /**
     * The lists are stored as given, not copied, so later changes to them show only after the
     * caller notifies the adapter.
     */
    public HomeSearchAdapter(Context mContext, List<SchoolModel> schoolList, List<ProfessionModel> professionList,
                             List<ArticleModel> articleList, List<UserModel> userList, String key, OnTouchAddInviteListener listener) {
        this.mContext = mContext;
        this.key = key;
        mStringFormatUtil = new StringFormatUtil(mContext);
        inflater = LayoutInflater.from(mContext);
        this.schoolList = schoolList;
        this.professionList = professionList;
        this.articleList = articleList;
        this.userList = userList;
        this.listener = listener;
    }

    /**
     * getItemViewType returns only the four codes below, so each created holder matches one case;
     * any other code would leave holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case SCHOOL_VIEW_TYPE:
                holder = new SchoolViewHolder(inflater.inflate(R.layout.item_index_search_rv_school, parent, false));
                break;
            case PRO_VIEW_TYPE:
                holder = new ProfessionViewHolder(inflater.inflate(R.layout.item_index_search_rv_pro, parent, false));
                break;
            case USER_VIEW_TYPE:
                holder = new UserViewHolder(inflater.inflate(R.layout.item_index_search_rv_user, parent, false));
                break;
            case ARTICLE_VIEW_TYPE:
                holder = new ArticleViewHolder(inflater.inflate(R.layout.item_index_search_rv_art, parent, false));
                break;
        }
        return holder;
    }

    /**
     * position is the flat index across all sections; each branch turns it into an index in its
     * own list by subtracting the sizes of the sections before it.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SchoolViewHolder) {
            if (schoolList.size() > 0) {
                // Schools come first, so position needs no offset.
                final SchoolModel schoolModel = schoolList.get(position);
                ((SchoolViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchoolDetailActivity.start(mContext, schoolModel);
                    }
                });
                ((SchoolViewHolder) holder).type.setVisibility(schoolModel.isFirst() ? View.VISIBLE : View.GONE);
                // Kept in a local so the same view gets both the logo and its own click listener
                // below.
                final ImageView ivIcon = ((SchoolViewHolder) holder).ivIcon;
                WzhUiUtil.loadImage(mContext, schoolModel.getLogo(), ivIcon, R.drawable.default_bg);

                ((SchoolViewHolder) holder).tvType.setText(schoolModel.getSchoolTypeName());
                ((SchoolViewHolder) holder).tvAddress.setText(schoolModel.getProvinceName());

                ((SchoolViewHolder) holder).tvTitle.setText(schoolModel.getName());

                // The plain name is set first; the formatted version from the shared helper
                // replaces it only when getResult is non-null, so the plain text is the fallback.
                mStringFormatUtil.setData(schoolModel.getName(), key, R.color.blue_text);

                mStringFormatUtil.fillColor();

                if (mStringFormatUtil.getResult() != null) {
                    ((SchoolViewHolder) holder).tvTitle.setText(mStringFormatUtil.getResult());
                }

                // Called after the result is read and before the next bind reuses the helper.
                mStringFormatUtil.clear();

                ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchoolDetailActivity.start(mContext, schoolModel);
                    }
                });

                // Visibility is set in both branches because holders are recycled; setting only
                // one would leave the link state of a previous row.
                if (schoolModel.isShow()) {
                    ((SchoolViewHolder) holder).tv_load_more.setVisibility(View.VISIBLE);
                } else {
                    ((SchoolViewHolder) holder).tv_load_more.setVisibility(View.GONE);
                }

                ((SchoolViewHolder) holder).tv_load_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full school search, passing the current key under the name
                        // keys.
                        WzhAppUtil.startActivity(mContext, SearchSchoolMoreActivity.class, new String[]{"keys"}, new String[]{key}, null, null);
                    }
                });

            }
        } else if (holder instanceof ProfessionViewHolder) {
            // Example: with 3 schools, position 4 gives pos 1, the second profession.
            int pos = position - schoolList.size();
            final ProfessionModel professionModel = professionList.get(pos);

            ((ProfessionViewHolder) holder).tvPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfessionDetailActivity.start(mContext, professionModel);
                }
            });
            ((ProfessionViewHolder) holder).type.setVisibility(professionModel.isFirst() ? View.VISIBLE : View.GONE);
            ((ProfessionViewHolder) holder).tvPro.setGravity(Gravity.CENTER_VERTICAL);
            ((ProfessionViewHolder) holder).tvPro.setText(professionModel.getName());

            // Same formatting sequence as for schools, applied to the profession name shown in
            // tvPro.
            mStringFormatUtil.setData(professionModel.getName(), key, R.color.blue_text);

            mStringFormatUtil.fillColor();

            if (mStringFormatUtil.getResult() != null) {
                ((ProfessionViewHolder) holder).tvPro.setText(mStringFormatUtil.getResult());
            }

            mStringFormatUtil.clear();

            if (professionModel.isShow()) {
                ((ProfessionViewHolder) holder).tv_load_more.setVisibility(View.VISIBLE);
            } else {
                ((ProfessionViewHolder) holder).tv_load_more.setVisibility(View.GONE);
            }

            ((ProfessionViewHolder) holder).tv_load_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WzhAppUtil.startActivity(mContext, SearchProfessionMoreActivity.class, new String[]{"keys"}, new String[]{key}, null, null);
                }
            });

        } else if (holder instanceof ArticleViewHolder) {
            // Example: with 3 schools and 2 professions, position 7 gives pos 2, the third
            // article.
            int pos = position - schoolList.size() - professionList.size();
            final ArticleModel articleModel = articleList.get(pos);
            ((ArticleViewHolder) holder).type.setVisibility(articleModel.isFirst() ? View.VISIBLE : View.GONE);
            ((ArticleViewHolder) holder).llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleDescActivity.start(mContext, articleModel);
                }
            });
            WzhUiUtil.loadImage(mContext, articleModel.getFace(), ((ArticleViewHolder) holder).ivIcon, R.drawable.default_bg);
            ((ArticleViewHolder) holder).tvTitle.setText(articleModel.getTitle());

            mStringFormatUtil.setData(articleModel.getTitle(), key, R.color.blue_text);

            mStringFormatUtil.fillColor();

            if (mStringFormatUtil.getResult() != null) {
                ((ArticleViewHolder) holder).tvTitle.setText(mStringFormatUtil.getResult());
            }

            mStringFormatUtil.clear();
            if (articleModel.isShow()) {
                ((ArticleViewHolder) holder).tv_load_more.setVisibility(View.VISIBLE);
            } else {
                ((ArticleViewHolder) holder).tv_load_more.setVisibility(View.GONE);
            }

            ((ArticleViewHolder) holder).tv_load_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WzhAppUtil.startActivity(mContext, SearchArticleMoreActivity.class, new String[]{"keys"}, new String[]{key}, null, null);
                }
            });

        } else if (holder instanceof UserViewHolder) {
            // Example: with 3 schools, 2 professions and 5 articles, position 11 gives pos 1. pos
            // is final because the add-friend listener captures it.
            final int pos = position - schoolList.size() - professionList.size() - articleList.size();
            final UserModel userModel = userList.get(pos);

            ((UserViewHolder) holder).type.setVisibility(userModel.isFrist() ? View.VISIBLE : View.GONE);

            ((UserViewHolder) holder).wsv.setCanSwipe(false);
            ((UserViewHolder) holder).wsv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Opens the user's detail screen when the finger lifts; returning true
                    // consumes every event given to this listener, so the view's own touch
                    // handling never runs.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        UserDetailActivity.start(mContext, userModel.getId());
                    }

                    return true;
                }
            });

            // The add-friend button is hidden on the row whose id equals MainApp.getUserId_2() and
            // for users who are already friends; otherwise it shows a gray background when isSend
            // is true and the blue selector when it is false.
            if (!TextUtils.equals(userModel.getId(), MainApp.getUserId_2())) {
                if (!userModel.isFriend()) {
                    if (userModel.isSend()) {
                        ((UserViewHolder) holder).tvAddFriend.setBackgroundResource(R.drawable.re_ro_dark_gary_25dp);
                    } else {
                        ((UserViewHolder) holder).tvAddFriend.setBackgroundResource(R.drawable.blue_round_25_selector);
                    }
                    ((UserViewHolder) holder).tvAddFriend.setVisibility(View.VISIBLE);
                } else {
                    ((UserViewHolder) holder).tvAddFriend.setVisibility(View.GONE);
                }
            } else {
                ((UserViewHolder) holder).tvAddFriend.setVisibility(View.GONE);
            }

            ((UserViewHolder) holder).tvAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is attached even when the button is hidden; it receives the
                    // model, the flat position and the index in userList as of this bind.
                    if (listener != null) {
                        listener.add(userModel, position, pos);
                    }
                }
            });

            WzhUiUtil.loadImage(mContext, userModel.getAvatar(), ((UserViewHolder) holder).ivHead, R.mipmap.pic_head_sculpture);
            // VIP users get a 2dp avatar border and the badge; others get a zero border and no
            // badge, set explicitly so a recycled row does not keep the previous user's look.
            if (userModel.isVip()) {
                ((UserViewHolder) holder).ivHead.setBorderWidth(WzhUiUtil.dip2px(mContext, 2));
                ((UserViewHolder) holder).ivIsVip.setVisibility(View.VISIBLE);
            } else {
                ((UserViewHolder) holder).ivHead.setBorderWidth(WzhUiUtil.dip2px(mContext, 0));
                ((UserViewHolder) holder).ivIsVip.setVisibility(View.GONE);
            }
            ((UserViewHolder) holder).tvAutograph.setText(userModel.getLabel());
            ((UserViewHolder) holder).tvPhone.setText(userModel.getNickname());

            // The nickname set above stays unless formatting the phone number yields a result, in
            // which case that result replaces the nickname in tvPhone.
            mStringFormatUtil.setData(userModel.getPhone(), key, R.color.blue_text);

            mStringFormatUtil.fillColor();

            if (mStringFormatUtil.getResult() != null) {
                ((UserViewHolder) holder).tvPhone.setText(mStringFormatUtil.getResult());
            }

            mStringFormatUtil.clear();

            if (userModel.isShow()) {
                ((UserViewHolder) holder).tv_load_more.setVisibility(View.VISIBLE);
            } else {
                ((UserViewHolder) holder).tv_load_more.setVisibility(View.GONE);
            }

            ((UserViewHolder) holder).tv_load_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same key handoff as the other sections, here to the friend search screen.
                    WzhAppUtil.startActivity(mContext, SearchFriendMoreActivity.class, new String[]{"keys"}, new Object[]{key}, null, null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Sum of the four section sizes; an empty list adds nothing, so that section simply
        // produces no rows.
        return schoolList.size() + professionList.size() + articleList.size() + userList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Boundaries are cumulative sizes. Example: sizes 3, 2, 5 and 4 give schools at 0 to 2,
        // professions at 3 to 4, articles at 5 to 9 and users at 10 to 13. Every position past the
        // articles, even one beyond the total, falls to USER_VIEW_TYPE.
        if (position >= 0 && position < schoolList.size()) {
            return SCHOOL_VIEW_TYPE;
        } else if (position >= schoolList.size() && position < schoolList.size() + professionList.size()) {
            return PRO_VIEW_TYPE;
        } else if (position >= schoolList.size() + professionList.size() && position < schoolList.size() + professionList.size() + articleList.size()) {
            return ARTICLE_VIEW_TYPE;
        } else {
            return USER_VIEW_TYPE;
        }
    }

    /**
     * Changes the key for rows bound from now on and for load-more taps; rows already on screen
     * keep their formatting until rebound.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Holder for a single title text row, bound through ButterKnife like the others.
     */
    class TextTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item)
        TextView tvTitleType;

        public TextTitleViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView; it must run in the
            // constructor before any bind code reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    class SchoolViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_as_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_as_type)
        TextView tvType;
        @BindView(R.id.tv_item_as_address)
        TextView tvAddress;
        @BindView(R.id.iv_item_as_icon)
        ImageView ivIcon;
        @BindView(R.id.cv_item_all_school)
        CardView cardView;
        /**
         * tv_title_type is the section header, shown only on the entry whose isFirst returns true.
         */
        @BindView(R.id.tv_title_type)
        TextView type;
        @BindView(R.id.tv_load_more)
        TextView tv_load_more;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its one text view is both the row's content and its click target.
     */
    class ProfessionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_index_search_pro)
        TextView tvPro;
        @BindView(R.id.tv_title_type)
        TextView type;
        @BindView(R.id.tv_load_more)
        TextView tv_load_more;

        public ProfessionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * llRoot is the article row's click target; taps open the article screen.
     */
    class ArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_ha_img)
        ImageView ivIcon;
        @BindView(R.id.tv_item_ha_title)
        TextView tvTitle;
        @BindView(R.id.tv_title_type)
        TextView type;
        @BindView(R.id.ll_item_ha_root)
        LinearLayout llRoot;
        @BindView(R.id.tv_load_more)
        TextView tv_load_more;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * tvPhone shows the nickname or the formatted phone, as decided in onBindViewHolder; wsv is
     * the touch target that opens the user's details.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_search_friend_head)
        WzhCircleImageView ivHead;
        @BindView(R.id.tv_search_friend_name)
        TextView tvPhone;
        @BindView(R.id.img_friend_vip)
        ImageView ivIsVip;
        @BindView(R.id.tv_title_type)
        TextView type;
        @BindView(R.id.wsv)
        WzhSwipeView wsv;
        @BindView(R.id.tv_add_friend)
        TextView tvAddFriend;
        @BindView(R.id.tv_search_friend_autograph)
        TextView tvAutograph;
        @BindView(R.id.tv_load_more)
        TextView tv_load_more;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called when the add-friend button is tapped: position is the flat adapter position and pos
     * the index into userList.
     */
    public interface OnTouchAddInviteListener {
        void add(UserModel user, int position, int pos);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter what the
     * adapter shows once it is notified.
     */
    public List<UserModel> getUserList() {
        return userList;
    }
}
