package com.belviren.core.internal.contacts.phoneticencoding;

public class KoreanPhoneticLevenstein {
    public static int min3(int one, int two, int three) {
        if (one < two) {
            return (one < three) ? one : three;
        } else {
            return (two < three) ? two : three;
        }
    }


    public static int max3(int one, int two, int three) {
        if (one > two) {
            return (one > three) ? one : three;
        } else {
            return (two > three) ? two : three;
        }
    }

    /**
     * The array must be non-empty. The assert only runs with assertions enabled; otherwise an
     * empty array fails at sequence[-1].
     */
    static int minimum(int[] sequence) {
        assert (sequence.length > 0);
        int i = sequence.length - 1;
        int m = sequence[i];
        while (i-- > 0) {
            if (sequence[i] < m)
                m = sequence[i];
        }
        return m;
    }


/**************************************************************************
 Algorithm: levenshtein

 Input: two string (Char sequences) seq1 and seq2
 (maxDist < 0 no limit)
 Output: int, the distance, or -1 if it exceeds maxDist

 Given two string (character sequences, vectors,...), the function
 return the Levenshtein distance between two strings,
 ie. the number of insertion, deletion and replacement needed to
 obtain one sequence from the other. For instance, the distance
 between "toto" and "tata" is 2. Runs in o(nm) time and o(n) space.

 ****************************************************************************/


    static int levenshtein(String seq1, String seq2, int maxDist) {
        int len1 = seq1.length(), len2 = seq2.length();

        // Swap two strings if the first is shorter than the second.
        if (len1 < len2) {
            String tmp = seq1;
            seq1 = seq2;
            seq2 = tmp;

            int x = len1;
            len1 = len2;
            len2 = x;
        }
        // The length difference is a lower bound on the distance. For example, "abcdef" against
        // "ab" with maxDist 3 returns -1 without filling the table.
        if (maxDist >= 0 && len1 - len2 > maxDist) return -1;

        //  degenerate cases
        if (len1 == 0) return len2;
        if (len2 == 0) return len1;

        // create a work vector of integer distances
        int[] column = new int[len2 + 1];

        // initialize the vector.
        int i, j, lastdiag, olddiag;
        for (j = 1; j <= len2; j++)
            column[j] = j;
        for (i = 1; i <= len1; i++) {
            column[0] = i;
            // lastdiag keeps the previous row's diagonal before it is overwritten.
            lastdiag = i - 1;
            for (j = 1; j <= len2; j++) {
                olddiag = column[j];
                // column[j]+1 comes from the row above, and column[j-1]+1 from the entry on the
                // left, already updated this row. lastdiag is the old column[j-1] plus the
                // substitution cost.
                column[j] = min3(column[j] + 1,
                        column[j - 1] + 1,
                        lastdiag + ((seq1.charAt(i - 1) == seq2.charAt(
                                j - 1)) ? 0 : 1));
                lastdiag = olddiag;
            }
            // The smallest value in a row never shrinks in later rows, so once every entry exceeds
            // maxDist the final distance must too, and the loop can stop early.
            if (maxDist >= 0 && minimum(column) > maxDist) {
                return -1;
            }
        }
        final int dist = column[len2];
        if (maxDist >= 0 && dist > maxDist) return -1;
        else return dist;
    }

    /**************************************************************************
     Normalized Levenshtein distance. With method 1 the distance is divided by
     the length of the longer string, otherwise by the length of the
     alignment path.
     ****************************************************************************/
    public static double nlevenshtein(String seq1, String seq2,
                                      short method) {

        if (seq1.length() < seq2.length()) {
            String tmp = seq1;
            seq1 = seq2;
            seq2 = tmp;
        }
        int len1 = seq1.length(), len2 = seq2.length();
        assert (len1 >= len2);

        // degenerate cases
        if (len1 == 0) return 0.0;
        // One string is empty, so the distance equals len1 and the ratio is 1.0.
        if (len2 == 0) return 1.0;

        if (method == 1) {
            int fdist = levenshtein(seq1, seq2, -1);
            if (fdist < 0) return fdist;
            return (double) fdist / (double) len1;
        }

        // create work vectors for distances and path lengths
        int[] column = new int[len2 + 1];
        // length[j] is the longest alignment path among those that reach the minimal distance
        // column[j].
        int[] length = new int[len2 + 1];

        // initialize the vector.
        int i, j, lastdiag, olddiag, llastdiag;
        for (j = 1; j <= len2; j++) {
            column[j] = length[j] = j;
        }
        for (i = 1; i <= len1; i++) {
            column[0] = length[0] = i;
            llastdiag = i - 1;
            lastdiag = llastdiag;
            for (j = 1; j <= len2; j++) {
                olddiag = column[j];
                int ic = column[j - 1] + 1;
                int dc = column[j] + 1;
                int rc = lastdiag + ((seq1.charAt(i - 1) == seq2.charAt(j - 1)) ? 0 : 1);
                column[j] = min3(ic, dc, rc);
                lastdiag = olddiag;

                // length
                int lold = length[j];
                // A move counts only if it attains the minimum; otherwise it gives 0, so max3
                // picks among optimal moves only.
                int lic = (ic == column[j]) ? length[j - 1] + 1 : 0;
                int ldc = (dc == column[j]) ? length[j] + 1 : 0;
                length[j] = max3(lic, ldc, (rc == column[j]) ? llastdiag + 1 : 0);
                llastdiag = lold;
            }
        }
        int fdist = column[len2];
        int flen = length[len2];
        // Every path step advances i by at most one, so flen is at least len1 and never zero. For
        // "toto" against "tata" this is 2/4 = 0.5.
        return ((double) fdist) / (double) flen;
    }

}
