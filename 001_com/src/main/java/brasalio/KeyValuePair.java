/*
 * Generic key and value holder with no setters, plus a helper that reorders a list of String-keyed
 * pairs so longer keys come first.
 */
package brasalio;

import java.util.List;

public class KeyValuePair<T, P> {

    private T key;
    private P value;

    public KeyValuePair(T key, P value)
    {
        this.key = key;
        this.value = value;
    }

    public T getKey()
    {
        return key;
    }

    public P getValue()
    {
        return value;
    }
    public static void sortDescendingByKeyLength(List<KeyValuePair<String, Integer>>list)
    {
        KeyValuePair<String, Integer> tmp;

        for(int i=0;i<list.size();i++)
        {
            for(int j=0;j<list.size()-1;j++)
            {
                // Items move only when strictly shorter, so keys of equal length keep their order.
                // For example, ["a","abc","ab"] becomes ["abc","ab","a"] in one pass. The list
                // must support remove and add.
                if(list.get(j).getKey().length()<list.get(j+1).getKey().length())
                {
                    tmp=list.get(j+1);
                    list.remove(j+1);
                    list.add(j,tmp);
                }
            }
        }
    }
}
