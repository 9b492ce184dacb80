/*
 * Reads a stored policy row, merges one consumer's additions or removals into it, and writes it
 * back as JSON. Each update method queries its policy URI, parses the policy_json column with Gson
 * into a list model, then adds or removes every given type under the consumer name. It then
 * serializes the model, updates the same row and notifies the base policy URI. True comes back
 * only after that write; false means there was nothing to write or some step threw, and
 * PolicyManager broadcasts only on true.
 */
package sec.bdg.policymanager.contentProvider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.List;

import sec.bdg.fresco.logging.enumtype.AnalysisType;
import sec.bdg.fresco.logging.enumtype.LogCollectorType;
import sec.bdg.fresco.logging.model.AnalysisInfoList;
import sec.bdg.fresco.logging.model.LogCollectorInfoList;
import sec.bdg.policymanager.constants.Constants;

/**
 * This class is for policy management
 *
 */
public class ContentProviderManager {
    /**
     * One shared instance, created lazily by getInstance; the class holds no other state.
     */
    private static ContentProviderManager instance = null;

    public static ContentProviderManager getInstance() {
        if( instance == null ) {
            instance = new ContentProviderManager();
        }
        return instance;
    }

    /**
     * Worked case: with no stored row and addLogType false, the model stays null and the method
     * returns false without writing. With no row and addLogType true, a new list holding only the
     * given types is written.
     */
    public boolean updateLogCollectorPolicy(Context context,
                                         List<LogCollectorType> collertorType,
                                         String consumer,
                                         boolean addLogType) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Constants.COLLECTOR_POLICY_URI, null, null, null, null);
            String policyJsonString = null;
            LogCollectorInfoList policyJsonObject = null;
            // A null cursor and an empty result both mean no policy has been stored yet.
            if( cursor != null && cursor.moveToFirst() ) {
                // has existing database field
                policyJsonString = cursor.getString(cursor.getColumnIndex("policy_json"));
                policyJsonObject = new Gson().fromJson(policyJsonString, LogCollectorInfoList.class);
                // Stored JSON that parses to null, such as a null column value, is treated as an
                // empty policy so the add or remove loop still runs.
                if( policyJsonObject == null ) {
                    policyJsonObject = new LogCollectorInfoList();
                }

                if( addLogType ) {
                    for( LogCollectorType logCollectorType: collertorType ) {
                        policyJsonObject.add(logCollectorType, consumer);
                    }
                } else {
                    for( LogCollectorType logCollectorType: collertorType ) {
                        policyJsonObject.remove(logCollectorType, consumer);
                    }
                }
            } else {
                // Removing from a policy that was never stored leaves the model null, which the
                // check below turns into a false return.
                if( addLogType ) {
                    // not set policy yet
                    policyJsonObject = new LogCollectorInfoList();
                    for( LogCollectorType logCollectorType: collertorType ) {
                        policyJsonObject.add(logCollectorType, consumer);
                    }
                }
            }

            if( policyJsonObject == null ) {
                return false;
            }
            policyJsonObject.setLogCollectorInfoList(policyJsonObject.getLogCollectorInfoList());
            String policy_json = new Gson().toJson(policyJsonObject);

            ContentValues values = new ContentValues();
            // The policy lives in a single row with id 1, matching the /1 ending of the URI, so
            // the whole JSON is replaced on each write.
            values.put("id", 1);    // id will be 1 always
            values.put("policy_json", policy_json);

            ContentResolver resolver = context.getContentResolver();
            // Only an update is issued here, never an insert, even when the query above found no
            // row.
            resolver.update(Constants.COLLECTOR_POLICY_URI, values, null, null);

            // update POLICY_URI to trigger observer
            resolver.notifyChange(Constants.POLICY_URI, null);
            return true;
        } catch( Exception e ) {
            // Any failure in the query, the JSON parsing or the update is printed and reported to
            // the caller as false.
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including the early false return and the exception path.
            if( cursor != null ) {
                cursor.close();
            }
        }
    }

    /**
     * Same read, merge and write flow as the collector method, applied to the analyzer row with
     * AnalysisInfoList and AnalysisType values, and likewise false when removing with no stored
     * row.
     */
    public boolean updateLogAnalyzerPolicy(Context context,
                                        List<AnalysisType> analysisTypes,
                                        String consumer,
                                        boolean addLogType) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Constants.ANALYZER_POLICY_URI, null, null, null, null);
            String policyJsonString = null;
            AnalysisInfoList policyJsonObject = null;
            if( cursor != null && cursor.moveToFirst() ) {
                // has existing database field
                policyJsonString = cursor.getString(cursor.getColumnIndex("policy_json"));
                policyJsonObject = new Gson().fromJson(policyJsonString, AnalysisInfoList.class);
                if( policyJsonObject == null ) {
                    policyJsonObject = new AnalysisInfoList();
                }

                if( addLogType ) {
                    for( AnalysisType analysis: analysisTypes ) {
                        policyJsonObject.add(analysis, consumer);
                    }
                } else {
                    for( AnalysisType analysis: analysisTypes ) {
                        policyJsonObject.remove(analysis, consumer);
                    }
                }
            } else {
                if( addLogType ) {
                    // not set policy yet
                    policyJsonObject = new AnalysisInfoList();
                    for( AnalysisType analysis: analysisTypes ) {
                        policyJsonObject.add(analysis, consumer);
                    }
                }
            }

            if( policyJsonObject == null ) {
                return false;
            }
            policyJsonObject.setAnalysisInfoList(policyJsonObject.getAnalysisInfoList());
            String policy_json = new Gson().toJson(policyJsonObject);

            ContentValues values = new ContentValues();
            values.put("id", 1);    // id will be 1 always
            values.put("policy_json", policy_json);

            ContentResolver resolver  = context.getContentResolver();
            resolver.update(Constants.ANALYZER_POLICY_URI, values, null, null);

            // update POLICY_URI to trigger observer
            resolver.notifyChange(Constants.POLICY_URI, null);
            return true;
        } catch( Exception e ) {
            // A failure here ends the call with false; if it came before the update, the stored
            // row is left unchanged.
            e.printStackTrace();
            return false;
        } finally {
            if( cursor != null ) {
                cursor.close();
            }
        }
    }
}
