/*
 * Singleton that turns the home charger configs JSON into help content. items is a list of
 * sections of line items for the main screen, and subItems maps each model family to a nested
 * model holding that family's own sections. updateConfigs keeps only the regional model families
 * and resolves whether "beforeYouBuy", "ledLightGuide" and "troubleshooting" have one shared
 * target across all kept families. A shared "beforeYouBuy" or "ledLightGuide" is placed on the
 * main list, and one that differs goes onto each family's page. init registers two listeners. A
 * configs response rebuilds the content and posts InitializeMainViewEvent on the main scheduler,
 * and a global config response queues a background check of the regional filter. Readers take
 * copies through synchronized getters.
 */
package com.cp.ui.activity.help.chargepointhome;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.data.homecharger.RegionalHomeCharger;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.dependencies.GetGlobalConfigResponseListener;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.cp.CpApplication;
import com.cp.data.homecharger.HomeChargerConfigs;
import com.cp.network.ApiManager;
import com.cp.session.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargePointHomeHelpModel implements Parcelable
{
	/**
	 * On a successful result with a response, hands response.regionalHomeChargers to
	 * queueRegionalFilter with the application context; other results are ignored.
	 */
	public GetGlobalConfigResponseListener globalConfigListener = new GetGlobalConfigResponseListener()
	{
		@Override
		public void onGetGlobalConfigResponse(CPResult result, UniNosResponse response)
		{
			if (result.isSuccessful() && response != null)
			{
				queueRegionalFilter(CpApplication.getInstance().getApplicationContext(), response.regionalHomeChargers);
			}
		}

		@Override
		public void onPreSaveGlobalConfigResponse(CPResult unNosResponseCPResult, UniNosResponse uniNosResponse)
		{

		}
	};

	/**
	 * updateConfigs runs on the thread that delivers the response; only the event post is moved to
	 * the MAIN scheduler's handler, where the activity subscriber touches views.
	 */
	public HomeChargerConfigs.HomeChargerConfigsResponseListener homeChargerConfigsListener = new HomeChargerConfigs.HomeChargerConfigsResponseListener()
	{
		@Override
		public void onHomeChargerConfigsResponse(JSONObject object)
		{
			updateConfigs(object);
			Schedulers.MAIN.handler().post(() -> EventBus.post(new ChargePointHomeHelpActivity.InitializeMainViewEvent(object)));
		}
	};

	public static final String TAG = ChargePointHomeHelpModel.class.getName();
	/**
	 * Raw list whose elements are List<ChargePointHomeHelpLineItem> sections; null until
	 * updateConfigs or setItems fills it.
	 */
	public List items;
	/**
	 * Raw map from model family to a nested ChargePointHomeHelpModel whose items hold that
	 * family's sections; nested models have no sub items of their own.
	 */
	public Map subItems;
	/**
	 * Set by updateConfigs before the items are rebuilt, because findBeforeYouBuyItem,
	 * findLedLightGuideItem and buildSubItems branch on them.
	 */
	public SupportStatus beforeYouBuyStatus;
	public SupportStatus ledLightGuideStatus;
	public SupportStatus troubleshootingStatus;
	/**
	 * As resolveStatus assigns them: SAME when every kept family has the same non-empty uri,
	 * NOT_SAME when some have one but not all or they differ, NOT_FOUND when none has one or
	 * parsing failed.
	 */
	public enum SupportStatus
	{
		SAME,
		NOT_SAME,
		NOT_FOUND;

		public static SupportStatus[] allStatuses()
		{
			return new SupportStatus[] { SAME, NOT_SAME, NOT_FOUND };
		}
	}

	public static ChargePointHomeHelpModel instance;
	/**
	 * Created lazily on first call and then shared by every caller.
	 */
	public static ChargePointHomeHelpModel getInstance()
	{
		if (instance == null)
		{
			instance = new ChargePointHomeHelpModel();
		}
		return instance;
	}

	// model field for regional support filter
	public List regionalHomeChargers;

	/**
	 * Runs the filter on AsyncTask's default executor rather than the caller's thread; a null list
	 * is dropped inside the task.
	 */
	public void queueRegionalFilter(final Context context, final List homeChargers)
	{
		// apply the filter off the calling thread
		AsyncTask.execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (homeChargers != null)
				{
					applyRegionalFilter(context, homeChargers);
				}
			}
		});
	}

	/** Stores the regional filter and rebuilds the configs when it changed
	 * @param context, context used to load the home charger configs
	 * @param homeChargers, the regional home chargers to filter by
	 */
	public synchronized void applyRegionalFilter(Context context, List homeChargers)
	{
		// first filter is stored as is
		if (regionalHomeChargers == null)
		{
			// The first filter is only stored and nothing is rebuilt; it takes effect at the next
			// updateConfigs.
			regionalHomeChargers = homeChargers;
		}
		else if (!regionalFiltersMatch(homeChargers))
		{
			// there was a regional change, so update the model with this data
			regionalHomeChargers = homeChargers;
			// Reloads the configs and rebuilds everything under the same lock; updateConfigs is
			// also synchronized, and Java monitors are reentrant, so this does not block itself.
			updateConfigs(HomeChargerConfigs.getInstance().getHomeChargerConfigs(context));
		}
	}

	/**
	 * Reads items and subItems in the order writeToParcel writes them; statuses and the regional
	 * filter are not parcelled and stay null.
	 */
	public ChargePointHomeHelpModel(Parcel parcel)
	{
		items = parcel.readArrayList(ChargePointHomeHelpLineItem.class.getClassLoader());
		subItems = parcel.readHashMap(ChargePointHomeHelpModel.class.getClassLoader());
	}

	public ChargePointHomeHelpModel()
	{

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeList(items);
		parcel.writeMap(subItems);
	}

	public static final Parcelable.Creator<ChargePointHomeHelpModel> CREATOR = new Parcelable.Creator<ChargePointHomeHelpModel>()
	{
		@Override
		public ChargePointHomeHelpModel createFromParcel(Parcel parcel)
		{
			return new ChargePointHomeHelpModel(parcel);
		}

		@Override
		public ChargePointHomeHelpModel[] newArray(int i)
		{
			return new ChargePointHomeHelpModel[i];
		}
	};

	/**
	 * Synchronized on the instance, like updateConfigs, so a copy is never taken while a rebuild
	 * is replacing the fields.
	 */
	public synchronized List<List<ChargePointHomeHelpLineItem>> getItemsCopy()
	{
		return copyItems();
	}

	public synchronized List getItems()
	{
		return items;
	}

	public void setItems(List newItems)
	{
		items = newItems;
	}

	public synchronized Map<String, ChargePointHomeHelpModel> getSubItemsCopy()
	{
		return copySubItems();
	}

	public void setSubItems(Map newSubItems)
	{
		subItems = newSubItems;
	}

	public List<RegionalHomeCharger> getRegionalHomeChargersFilter()
	{
		return regionalHomeChargers;
	}

	/**
	 * Registers both listeners and this instance on the event bus; without this call the model
	 * never receives configs and items stays null.
	 */
	public void init()
	{
		ApiManager.registerGlobalConfigResponseListener(globalConfigListener);
		HomeChargerConfigs.getInstance().registerHomeChargerConfigsResponseListener(homeChargerConfigsListener);
		EventBus.register(this);
	}

	public synchronized boolean isEmpty()
	{
		return items == null || items.isEmpty();
	}

	/**
	 * Copies each section into a new list, but the line item objects themselves are shared with
	 * the original; null items stays null.
	 */
	public List copyItems()
	{
		if (items == null)
		{
			return null;
		}

		List<List<ChargePointHomeHelpLineItem>> newList = new ArrayList<List<ChargePointHomeHelpLineItem>>();
		List<ChargePointHomeHelpLineItem> section;
		for (Object object : items)
		{
			section = (List<ChargePointHomeHelpLineItem>) object;
			newList.add(new ArrayList<ChargePointHomeHelpLineItem>(section));
		}
		return newList;
	}

	/**
	 * Copies each sub model through copyModel, which recurses into its own synchronized getters; a
	 * key mapped to null keeps a null value.
	 */
	public Map copySubItems()
	{
		if (subItems == null)
		{
			return null;
		}

		Map<String, ChargePointHomeHelpModel> newMap = new HashMap<String, ChargePointHomeHelpModel>();
		ChargePointHomeHelpModel model;
		Set keys = subItems.keySet();
		for (Object object : keys)
		{
			String key = (String) object;
			model = (ChargePointHomeHelpModel) subItems.get(key);

			if (model == null)
			{
				newMap.put(key, null);
				continue;
			}
			newMap.put(key, model.copyModel());
		}
		return newMap;
	}

	/**
	 * Only items and sub items are copied; statuses and the regional filter are left unset in the
	 * copy.
	 */
	public ChargePointHomeHelpModel copyModel()
	{
		ChargePointHomeHelpModel model = new ChargePointHomeHelpModel();
		model.setItems(getItemsCopy());
		model.setSubItems(getSubItemsCopy());

		return model;
	}

	/**
	 * The statuses must be resolved before rebuildItems and buildSubItems, since both choose where
	 * shared entries go by reading them.
	 */
	public synchronized void updateConfigs(JSONObject configs)
	{
		if (regionalHomeChargers == null || regionalHomeChargers.isEmpty())
		{
			regionalHomeChargers = CPNetworkSharedPrefs.getRegionalHomeChargers();
		}

		Map regionalModels = regionalFamilyMap(regionalHomeChargers);
		JSONArray assets = filterConfigsByModel(configs, regionalModels);

		beforeYouBuyStatus = resolveStatus("beforeYouBuy", assets);
		ledLightGuideStatus = resolveStatus("ledLightGuide", assets);
		troubleshootingStatus = resolveStatus("troubleshooting", assets);

		rebuildItems(assets, regionalModels);
		buildSubItems(assets);
	}

	/**
	 * Maps each modelFamily to its models list, skipping null or empty families; a family
	 * appearing twice keeps the later list. Example: [{A,[x,y]},{"",[z]}] gives {A:[x,y]}.
	 */
	public Map regionalFamilyMap(List regionalChargerModels)
	{
		Map regionalModels = new HashMap();

		RegionalHomeCharger regionalHomeCharger;
		for (Object object : regionalChargerModels)
		{
			regionalHomeCharger = (RegionalHomeCharger) object;
			if (regionalHomeCharger.modelFamily == null || regionalHomeCharger.modelFamily.isEmpty())
			{
				continue;
			}
			regionalModels.put(regionalHomeCharger.modelFamily, regionalHomeCharger.models);
		}

		return regionalModels;
	}

	/**
	 * Keeps configs entries whose modelFamily is a key of regionalModels; an empty map keeps all.
	 * Example: keys {A} with entries A and B keeps only A. Any missing key ends the whole call
	 * with null, which the later steps treat as no entries.
	 */
	public JSONArray filterConfigsByModel(JSONObject configs, Map regionalModels)
	{
		try
		{
			JSONArray allAssets = configs.getJSONArray("homeChargerConfigs");
			JSONArray regionalAssets = new JSONArray();

			JSONObject currentAsset;
			String modelFamily;
			for (int i = 0; i < allAssets.length(); i++)
			{
				currentAsset = allAssets.getJSONObject(i);
				if (currentAsset == null)
				{
					continue;
				}

				modelFamily = currentAsset.getString("modelFamily");
				if (regionalModels.isEmpty() || regionalModels.containsKey(modelFamily))
				{
					regionalAssets.put(currentAsset);
				}
			}

			return regionalAssets;
		}
		catch (JSONException jsonExc)
		{
			Log.e(TAG, "JSONException: " + jsonExc);
		}

		return null;
	}

	/**
	 * Builds the main list in the order beforeYouBuy, model rows, ledLightGuide; groupBySection
	 * keeps that order inside each section.
	 */
	public void rebuildItems(JSONArray assets, Map regionalModels)
	{
		// beforeYouBuy, model items, and ledLightGuide
		List<ChargePointHomeHelpLineItem> allItems = new ArrayList<ChargePointHomeHelpLineItem>();
		ChargePointHomeHelpLineItem beforeYouBuyItem = findBeforeYouBuyItem(assets);
		if (beforeYouBuyItem != null)
		{
			allItems.add(beforeYouBuyItem);
		}
		List<ChargePointHomeHelpLineItem> modelItems = buildModelItems(assets, regionalModels);
		if (modelItems != null && modelItems.size() > 0)
		{
			allItems.addAll(modelItems);
		}
		ChargePointHomeHelpLineItem ledLightGuideItem = findLedLightGuideItem(assets);
		if (ledLightGuideItem != null)
		{
			allItems.add(ledLightGuideItem);
		}

		// rebuild the main items list separated into sections
		items = groupBySection(allItems);

	}

	/**
	 * Used only when the status is SAME, where every entry carries the same uri, so the first
	 * entry's "beforeYouBuy" item stands for all.
	 */
	public ChargePointHomeHelpLineItem findBeforeYouBuyItem(JSONArray assets)
	{
		try
		{
			if (beforeYouBuyStatus == SupportStatus.SAME)
			{
				if (assets != null && assets.length() > 0)
				{
					JSONObject currentHomeCharger = assets.getJSONObject(0);
					if (currentHomeCharger == null)
					{
						return null;
					}

					JSONArray support = currentHomeCharger.getJSONArray("support");
					JSONObject item;
					String id;
					for (int i = 0; i < support.length(); i++)
					{
						item = support.getJSONObject(i);
						if (item != null)
						{
							id = item.getString("id");
							if (id.equals("beforeYouBuy"))
							{
								return parseLineItem(item);
							}
						}
					}
				}
			}
		}
		catch (JSONException jsonExc)
		{
			Log.e(TAG, "JSONException: " + jsonExc);
		}

		return null;
	}

	/**
	 * Same rule as findBeforeYouBuyItem, for the "ledLightGuide" id.
	 */
	public ChargePointHomeHelpLineItem findLedLightGuideItem(JSONArray assets)
	{
		try
		{
			if (ledLightGuideStatus == SupportStatus.SAME)
			{
				if (assets != null && assets.length() > 0)
				{
					JSONObject currentHomeCharger = assets.getJSONObject(0);
					if (currentHomeCharger == null)
					{
						return null;
					}

					JSONArray support = currentHomeCharger.getJSONArray("support");
					JSONObject item;
					String id;
					for (int i = 0; i < support.length(); i++)
					{
						item = support.getJSONObject(i);
						if (item != null)
						{
							id = item.getString("id");
							if (id.equals("ledLightGuide"))
							{
								return parseLineItem(item);
							}
						}
					}
				}
			}
		}
		catch (JSONException jsonExc)
		{
			Log.e(TAG, "JSONException: " + jsonExc);
		}

		return null;
	}

	/**
	 * Leaves subText null; throws JSONException if any of "id", "displayName", "sectionId" or
	 * "uri" is missing, which aborts the caller's whole loop.
	 */
	public ChargePointHomeHelpLineItem parseLineItem(JSONObject jsonItem) throws JSONException
	{
		ChargePointHomeHelpLineItem item = new ChargePointHomeHelpLineItem();
		item.id = jsonItem.getString("id");
		item.title = jsonItem.getString("displayName");
		item.section = jsonItem.getInt("sectionId");
		item.target = jsonItem.getString("uri");
		return item;
	}

	/**
	 * Counts, per entry, the first support item with this id, and only when its uri is non-empty.
	 * Example: uris "a", "a", "" over three entries give 2 targets against 3 entries, so NOT_SAME;
	 * uris "a", "a" over two give SAME.
	 */
	public SupportStatus resolveStatus(final String id, final JSONArray array)
	{
		// for looping logic
		JSONObject currentHomeCharger;
		JSONArray support;
		JSONObject item;
		String target;

		// non-empty targets found for the id
		List<String> validTargets;

		try
		{
			if (array == null || array.length() <= 0)
			{
				return SupportStatus.NOT_FOUND;
			}

			validTargets = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++)
			{
				currentHomeCharger = array.getJSONObject(i);
				if (currentHomeCharger == null)
				{
					continue;
				}

				support = currentHomeCharger.getJSONArray("support");
				for (int j = 0; j < support.length(); j++)
				{
					item = support.getJSONObject(j);
					if (item == null || !item.getString("id").equals(id))
					{
						continue;
					}

					target = item.getString("uri");
					if (!target.isEmpty())
					{
						// the current HomeCharger has a valid target for this id
						validTargets.add(target);
					}
					// continue to the next HomeCharger
					break;
				}
			}

			// check status
			if (validTargets.isEmpty())
			{
				// no targets validated
				return SupportStatus.NOT_FOUND;
			}
			if (validTargets.size() != array.length())
			{
				// not *all* of the expected home chargers had support
				return SupportStatus.NOT_SAME;
			}

			if (validTargets.size() == 1)
			{
				// only one homeCharger for the account's configuration
				return SupportStatus.SAME;
			}

			// all targets must be equal
			String comparisonTarget = validTargets.get(0);
			for (int i = 1; i < validTargets.size(); i++)
			{
				if (!comparisonTarget.equals(validTargets.get(i)))
				{
					return SupportStatus.NOT_SAME;
				}
			}

			return SupportStatus.SAME;
		}
		catch (JSONException jsonExc)
		{
			Log.e(TAG, "JSONException: " + jsonExc);
		}

		return SupportStatus.NOT_FOUND;
	}

	/**
	 * Makes one section-2 row per entry, with modelFamily as id and target, branding productName
	 * as title and a comma list of model display names as sub text; returns null for no entries or
	 * on a JSON error.
	 */
	public List buildModelItems(JSONArray homeChargers, Map regionalModels)
	{
		// nothing to build without home charger configs
		try
		{
			if (homeChargers == null || homeChargers.length() <= 0)
			{
				return null;
			}

			List<ChargePointHomeHelpLineItem> modelItems = new ArrayList<ChargePointHomeHelpLineItem>();

			// initialize home chargers and models
			JSONObject currentChargerConfig;
			String modelFamily;

			// helpers for formatting their subTexts and avoiding duplicate supported-models
			StringBuilder subText;
			JSONObject currentModel;
			JSONArray homeModels;
			String modelDisplayName, modelName;
			List validModels;
			List<String> addedDisplayNames;

			for (int i = 0; i < homeChargers.length(); i++)
			{
				currentChargerConfig = homeChargers.getJSONObject(i);
				if (currentChargerConfig == null)
				{
					continue;
				}
				ChargePointHomeHelpLineItem modelItem = new ChargePointHomeHelpLineItem();
				modelItem.section = 2; // model items are in second section

				// get the home charger's modelFamily
				modelFamily = currentChargerConfig.getString("modelFamily");

				// use the modelFamily as the ID and target for the model page
				modelItem.id = modelFamily;
				modelItem.target = modelFamily;

				// get the home charger name
				modelItem.title = currentChargerConfig.getJSONObject("branding").getString("productName");

				// get the supported models and their names
				subText = new StringBuilder();
				addedDisplayNames = new ArrayList<String>();
				homeModels = currentChargerConfig.getJSONArray("models");
				// A null or empty model list for the family puts no regional limit on which models
				// are listed.
				validModels = regionalModels != null? (List) regionalModels.get(modelItem.id) : null;
				for (int j = 0; j < homeModels.length(); j++)
				{
					currentModel = homeModels.getJSONObject(j);
					if (currentModel == null)
					{
						continue;
					}

					modelName = currentModel.getString("model");
					try
					{
						// A missing displayName becomes empty so the model is skipped below
						// instead of aborting the whole build.
						modelDisplayName = currentModel.getString("displayName");
					}
					catch (JSONException exc)
					{
						modelDisplayName = "";
						Log.d(TAG, "Exception caught while applying model display name");
					}
					if (modelName.isEmpty() || modelDisplayName.isEmpty()
							|| (validModels != null && !validModels.isEmpty() && !validModels.contains(modelName))
							|| addedDisplayNames.contains(modelDisplayName))
					{
						// the model is skipped when it has no model name, or no display name, or it is not in the regional models for that modelFamily, or the model display name is a duplicate
						continue;
					}

					subText.append(modelDisplayName);
					subText.append(", ");
					addedDisplayNames.add(modelDisplayName);
				}

				// Example: kept names "Alpha" and "Beta" build "Alpha, Beta, ", trimming gives
				// "Alpha, Beta," and the trailing comma is cut to "Alpha, Beta"; no kept names
				// give "".
				String subString = subText.toString().trim();
				if (subString.endsWith(","))
				{
					subString = subString.substring(0, subString.length() - 1);
				}
				modelItem.subText = subString;
				modelItems.add(modelItem);
			}

			return modelItems;
		}
		catch (JSONException jsonExc)
		{
			Log.e(TAG, "JSONException: " + jsonExc);
		}
		return null;
	}

	/**
	 * Replaces subItems only when there are entries, so an empty or null array leaves the previous
	 * map. A JSON error midway leaves the map holding only the families added before it.
	 */
	public void buildSubItems(JSONArray homeChargers)
	{
		try
		{
			if (homeChargers == null || homeChargers.length() <= 0)
			{
				return;
			}
			subItems = new HashMap<String, ChargePointHomeHelpModel>();

			// initialize home chargers and models
			JSONObject currentChargerConfig;
			String modelFamily;

			// initialize support items
			List<ChargePointHomeHelpLineItem> allSubItems;
			JSONArray support;
			JSONObject item;
			String id;
			for (int i = 0; i < homeChargers.length(); i++)
			{
				currentChargerConfig = homeChargers.getJSONObject(i);
				if (currentChargerConfig == null)
				{
					continue;
				}

				allSubItems = new ArrayList<ChargePointHomeHelpLineItem>();

				// build out the current modelFamily SubItems
				support = currentChargerConfig.getJSONArray("support");
				for (int itemIndex = 0; itemIndex < support.length(); itemIndex++)
				{
					item  = support.getJSONObject(itemIndex);
					if (item != null)
					{
						id = item.getString("id");
						if (id.equals("beforeYouBuy"))
						{
							// With SAME the item is already on the main list and with NOT_FOUND no
							// entry has a usable uri, so only NOT_SAME places it on each family
							// page.
							if (beforeYouBuyStatus == SupportStatus.NOT_SAME)
							{
								// beforeYouBuy is valid and differs across modelFamilies
								allSubItems.add(parseLineItem(item));
							}
						}
						else if (id.equals("ledLightGuide"))
						{
							if (ledLightGuideStatus == SupportStatus.NOT_SAME)
							{
								// ledLightGuide is valid and differs across modelFamilies
								allSubItems.add(parseLineItem(item));
							}
						}
						else
						{
							// Every other support id, "troubleshooting" included, goes onto the
							// family page whatever its status.
							allSubItems.add(parseLineItem(item));
						}
					}
				}

				ChargePointHomeHelpModel model = new ChargePointHomeHelpModel();
				model.setItems(groupBySection(allSubItems));

				modelFamily = currentChargerConfig.getString("modelFamily");
				// A modelFamily that appears twice keeps the later entry's page.
				subItems.put(modelFamily, model);
			}
		}
		catch (JSONException jsonExc)
		{
			Log.e(TAG, "JSONException: " + jsonExc);
		}
	}

	/**
	 * Returns 0 for an empty list, which makes groupBySection return an empty list.
	 */
	public int maxSection(List<ChargePointHomeHelpLineItem> items)
	{
		int section = 0;
		for (ChargePointHomeHelpLineItem item : items)
		{
			if (item.section > section)
			{
				section = item.section;
			}
		}
		return section;
	}

	/**
	 * Needs every section to be 1 or more, since section n goes to index n - 1 and 0 would throw.
	 * Example: sections 2, 2, 3 give three lists, and dropping the empty first leaves [[a, b],
	 * [c]].
	 */
	public List groupBySection(List<ChargePointHomeHelpLineItem> sectionItems)
	{
		int numSections = maxSection(sectionItems);

		List<List<ChargePointHomeHelpLineItem>> items = new ArrayList<List<ChargePointHomeHelpLineItem>>();
		List<ChargePointHomeHelpLineItem> section;
		for (int i = 0; i < numSections; i++)
		{
			section = new ArrayList<ChargePointHomeHelpLineItem>();
			items.add(section);
		}

		int currentSection;
		for (ChargePointHomeHelpLineItem item : sectionItems)
		{
			currentSection = item.section;
			section = items.get(currentSection - 1);
			section.add(item);
		}
		removeEmptySections(items);

		return items;
	}

	public void removeEmptySections(List items)
	{
		// Removing through the iterator avoids ConcurrentModificationException while walking the
		// list.
		Iterator<List<ChargePointHomeHelpLineItem>> iterator = items.iterator();
		List<ChargePointHomeHelpLineItem> section;
		while (iterator.hasNext())
		{
			section = iterator.next();
			if (section.size() == 0)
			{
				iterator.remove();
			}
		}
	}

	/**
	 * Two nulls match and one null does not; otherwise sizes must be equal and each string of
	 * list1 must appear in list2, so ["x","y"] matches ["y","x"].
	 */
	public boolean sameStringLists(List<String> list1, List<String> list2)
	{
		if (list1 == null && list2 == null)
		{
			return true;
		}
		else if (list1 == null || list2 == null)
		{
			return false;
		}

		if (list1.size() != list2.size())
		{
			return false;
		}

		for (String currentString : list1)
		{
			boolean match = false;
			for (String comparisonString : list2)
			{
				if (currentString.equals(comparisonString))
				{
					match = true;
					break;
				}
			}

			if (!match)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Needs regionalHomeChargers to be non-null, which applyRegionalFilter ensures before calling.
	 * It compares the list sizes, then requires each family in the new list to exist in the
	 * current one with a matching model list.
	 */
	public boolean regionalFiltersMatch(List<RegionalHomeCharger> homeChargers)
	{
		if (homeChargers.size() != regionalHomeChargers.size())
		{
			return false;
		}

		Map<String, List<String>> regionalFamilyMap = regionalFamilyMap(homeChargers);
		Map<String, List<String>> currentFamilyMap = regionalFamilyMap(regionalHomeChargers);
		Set<String> familySetCheck = regionalFamilyMap.keySet();
		List<String> regionalModels;
		List<String> currentModels;
		for (Object object : familySetCheck)
		{
			String key = (String) object;
			regionalModels = regionalFamilyMap.get(key);
			if (!currentFamilyMap.containsKey(key))
			{
				return false;
			}

			currentModels = currentFamilyMap.get(key);
			if (!sameStringLists(regionalModels, currentModels))
			{
				// arrays of models are different
				return false;
			}
		}

		// arrays of regional models are all the same
		return true;
	}
}
