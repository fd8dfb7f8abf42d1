/*
 * Pairs a LinkedHashMap of cards grouped by string key, which keeps insertion order, with a list
 * of EVs.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.core.data.myev.MyEv
import com.dradaza.network.data.account.Card
import java.util.LinkedHashMap

data class CPManageWaysToChargeListItem(
    val manageCardListMap: LinkedHashMap<String, List<Card>>,
    val myEvList: List<MyEv>,
)
