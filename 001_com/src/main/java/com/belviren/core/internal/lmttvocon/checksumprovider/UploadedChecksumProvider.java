/*
 * Declares the checksum store that the task reads before an upload and writes after it, keyed by
 * upload type. Checksums are id/checksum pairs, and the read returns a total together with the
 * per-id map.
 */
package com.belviren.core.internal.lmttvocon.checksumprovider;

import android.util.Pair;

import com.belviren.core.internal.lmttvocon.UploadType;

import java.util.Iterator;
import java.util.Map;

public interface UploadedChecksumProvider {

	void clearCurrentChecksums(UploadType uploadType);

	Pair<Integer, Map<Long, Integer>> getCurrentChecksums(UploadType uploadType);

	void updateChecksums(UploadType uploadType,
	                     Iterator<? extends Pair<Long, Integer>> removedChecksums,
	                     Iterator<? extends Pair<Long, Integer>> modifiedChecksums,
	                     Iterator<? extends Pair<Long, Integer>> addedChecksums);

}
