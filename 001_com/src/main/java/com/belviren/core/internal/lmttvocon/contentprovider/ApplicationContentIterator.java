/*
 * Lists launcher activities and gives each a numeric id kept in a database that maps flattened
 * component names to ids, so ids are reused across runs. The constructor does all the work. It
 * queries the package manager, stores ids for unseen component names and builds an id-to-label
 * map. It then deletes ids whose components were not returned and iterates over the map. next
 * builds one item per entry, adding aliases looked up for the label.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belviren.core.internal.hybrid.util.AliasTool;
import com.belviren.core.internal.util.SparseArrayMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApplicationContentIterator implements Iterator<ApplicationContentItem> {

	private final Iterator<Map.Entry<Integer, String>> applicationsIterator;

	public ApplicationContentIterator(Context context) {
		Map<String, String> applicationLabels = new HashMap<String, String>();
		SQLiteDatabase db = ApplicationIdDbUtil.getDb(context);
		// Starts with every stored component name; entries are removed below as they are matched,
		// leaving only names the query did not return.
		Map<String, Integer> idMap = ApplicationIdDbUtil.getComponentNameToIdMap(db);
		Set<String> newComponentNames = new HashSet<String>();

		PackageManager pm = context.getPackageManager();
		Intent queryIntent = new Intent(Intent.ACTION_MAIN);
		queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> resolveInfos = null;
		
		// A failed query leaves the list null, so the stored ids are then kept below.
		try {
			resolveInfos = pm.queryIntentActivities(queryIntent, 0);
		} catch (Exception exception) {
		}

		if (resolveInfos != null) {
			for (ResolveInfo resolveInfo : resolveInfos) {
				ActivityInfo activityInfo = resolveInfo.activityInfo;

				if (activityInfo != null) {
					// Labels are trimmed, so a label of only spaces counts as empty and the
					// activity is skipped.
					String localizedName = resolveInfo.loadLabel(pm).toString().trim();
					// exclude applications without label
					if (!TextUtils.isEmpty(localizedName)) {
						// Keyed by the flattened component name, so two activities of one package
						// get separate ids.
						String componentName = new ComponentName(activityInfo.packageName, activityInfo.name).flattenToString();

						if (!idMap.containsKey(componentName)) {
							newComponentNames.add(componentName);
						}

						applicationLabels.put(componentName, localizedName);
					}
				}
			}
		}

		// saving new applications
		if (!newComponentNames.isEmpty()) {
			// New names get ids from the insert, merged into idMap so every labelled component has
			// an id in the loop below.
			Map<String, Integer> insertedIdMap = ApplicationIdDbUtil.insertAll(db, newComponentNames);
			idMap.putAll(insertedIdMap);
		}

		// filling applications map
		SparseArrayMap<String> applications = new SparseArrayMap<String>();

		for (Map.Entry<String, String> applicationLabelEntry : applicationLabels.entrySet()) {
			String componentName = applicationLabelEntry.getKey();
			applications.put(idMap.get(componentName), applicationLabelEntry.getValue());

			// afterwards the map holds only ids that were not matched with any application
			idMap.remove(componentName);
		}

		// removing redundant ids from component naming table
		if (resolveInfos != null) {
			// Deletes the ids of components that were stored but not returned by this query.
			ApplicationIdDbUtil.deleteAll(db, idMap.values());
		}
		// The database is closed before iteration starts; everything needed afterwards is held in
		// memory.
		db.close();

		applicationsIterator = applications.iterator();
	}

	@Override
	public boolean hasNext() {
		return applicationsIterator.hasNext();
	}

	@Override
	public ApplicationContentItem next() {
		Map.Entry<Integer, String> application = applicationsIterator.next();
		// Aliases are looked up per item when next is called, not in the constructor.
		return new ApplicationContentItem(application.getKey(), application.getValue(), 
				AliasTool.getAliasesForLabel(application.getValue()));
	}

	@Override
	public void remove() {
	}

}
