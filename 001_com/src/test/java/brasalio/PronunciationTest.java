package brasalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Korean pronunciation rules as the grammar generator uses them: a resource file naming a unit
 * dictionary, then Sphinx dictionary lines for words, numbers and phone numbers.
 */
public class PronunciationTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static void write(File file, String text) throws Exception {
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        w.write(text);
        w.close();
    }

    @BeforeClass
    public static void init() throws Exception {
        write(new File(folder.getRoot(), "units.txt"), "개 2\n월 32\n");
        File res = new File(folder.getRoot(), "res.txt");
        write(res, "SphinxDict\nUnitDictionary units.txt\n");
        assertEquals(0, Pronunciation.makeDict_init(res.getAbsolutePath()));
    }

    @Test
    public void koreanNameIsReadByRule() throws Exception {
        assertEquals("김민수\tK IY M M IY NN S UW\n", Pronunciation.makeDict_str_sphinx("김민수"));
    }

    @Test
    public void countedNumberIsReadNativeAndMonthSixAsYu() throws Exception {
        // "3개" takes the native counter form 세, not the Sino-Korean 삼
        String counted = Pronunciation.makeDict_str_sphinx("사과 3개");
        assertTrue(counted, counted.startsWith("사과 3개\tS AA K WA S EH K EH"));
        assertEquals("3\tS AA M\n", Pronunciation.makeDict_str_sphinx("3"));
        // 6월 is 유월
        assertEquals("6월\tJU WX L\n", Pronunciation.makeDict_str_sphinx("6월"));
    }

    @Test
    public void numberWithoutUnitHasValueAndDigitReadings() throws Exception {
        assertEquals("21\tIY S IY P IY L\n21(2)\tIY IY L\n", Pronunciation.makeDict_str_sphinx("21"));
    }

    @Test
    public void phoneNumberIsReadDigitByDigitWithGong() throws Exception {
        String phone = Pronunciation.makeDict_str_sphinx("010-1234");
        assertTrue(phone, phone.startsWith("010-1234\tK OW NX IY L K OW NX IY R IY S AA M S AA"));
    }

    @Test
    public void phoneNumberAfterAWordIsReadOnce() throws Exception {
        // the last digit is not read a second time on its own
        assertEquals("전화 010-1234\tZ AX NN HH WA K OW NX IY L K OW NX IY R IY S AA M S AA\n",
                Pronunciation.makeDict_str_sphinx("전화 010-1234"));
    }
}
