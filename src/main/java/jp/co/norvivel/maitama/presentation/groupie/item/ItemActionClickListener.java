/*
 * Shared click handler for several Groupie row types. actionType picks the concrete item class to
 * cast the stored Item to, and which of its callbacks to fire. Some cases also pass along a value
 * read from the item at the moment of the click.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

import com.xwray.groupie.Item;

import kotlin.jvm.functions.Function2;

public final class ItemActionClickListener implements View.OnClickListener {
    /**
     * 0 ProfileItem, 1 PromotionPostItem, 2 RankingReadMoreItem, 3 ReadMoreButtonItem, 4
     * RecordDataItem, 5 RetrospectDataBottomItem, 6 RssArticleItem, 7 ShareImageHistoryItem, 8
     * SurveyContentItem, anything else TopNoDataItem.
     */
    public final int actionType;

    public final Item item;

    public ItemActionClickListener(Item item, int actionType) {
        this.actionType = actionType;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case casts without a check, so pairing an actionType with a different item class
        // throws ClassCastException on click.
        switch (this.actionType) {
            case 0:
                ((ProfileItem) this.item).getOnProfileEditClick().invoke();
                return;
            case 1:
                {
                    PromotionPostItem postItem = (PromotionPostItem) this.item;
                    // The user id is read from the post data at click time, not when the listener
                    // was made.
                    postItem.getOnUserIconClick().invoke(postItem.getPostData().getUserId());
                    return;
                }
            case 2:
                ((RankingReadMoreItem) this.item).getOnReadMoreClick().invoke();
                return;
            case 3:
                ((ReadMoreButtonItem) this.item).getOnClick().invoke();
                return;
            case 4:
                ((RecordDataItem) this.item).getOnAddRecordClick().invoke();
                return;
            case 5:
                ((RetrospectDataBottomItem) this.item).getOnButtonClick().invoke();
                return;
            case 6:
                {
                    RssArticleItem articleItem = (RssArticleItem) this.item;
                    Function2 onArticleClick = articleItem.getOnItemClick();
                    Integer position = articleItem.getIndex();
                    // The boxed position comes first, then the link, as the item's own tap passes them.
                    onArticleClick.invoke(position, articleItem.getUrl());
                    return;
                }
            case 7:
                ((ShareImageHistoryItem) this.item).getOnHistoryClick().invoke();
                return;
            case 8:
                {
                    SurveyContentItem surveyItem = (SurveyContentItem) this.item;
                    // Passes the item id together with the group index, as the item's own tap does.
                    surveyItem.getListener().invoke(surveyItem.getItemId(), surveyItem.getGroupIndex());
                    return;
                }
            default:
                ((TopNoDataItem) this.item).getOnButtonClick().invoke();
                return;
        }
    }
}
