package com.belviren.sdk.internal.recognizer.embedded;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.internal.recognizer.embedded.vocon.results.VoconNBestResult;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tag-to-action rules of two fields that name the same template keep their own thresholds. */
@RunWith(RobolectricTestRunner.class)
public class TemplateRulesTest {

    @Test
    public void rulesSharingATemplateKeepTheirOwnThresholds() throws Exception {
        File apk = File.createTempFile("tta", ".zip");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            put(zip, "template.xml", "<TtaTemplates><TtaTemplate name=\"t\"><ResultBlock/></TtaTemplate></TtaTemplates>");
            put(zip, "rules.xml", "<TtaRules>" + ruleSet("a", 80) + ruleSet("b", 60) + "</TtaRules>");
        }
        AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        Application app = RuntimeEnvironment.getApplication();
        ApplicationAdapter.getInstance().init(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        VoconNBestResult nBest = new VoconNBestResult.Builder("{\"_hypotheses\":[{\"_startRule\":\"s\",\"_conf\":9000,"
                + "\"_score\":1,\"_beginTimeMs\":0,\"_endTimeMs\":1,\"_items\":[]}]}").build();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // the generator is used off the main thread only
            int[] high = worker.submit(() -> {
                TagToActionGenerator generator = TagToActionGenerator.getInstance();
                generator.initialize();
                return new int[] {generator.getRecognitionResult(nBest, "a", "en-US").getThresholdInfo().getHighThreshold(),
                        generator.getRecognitionResult(nBest, "b", "en-US").getThresholdInfo().getHighThreshold()};
            }).get();
            assertEquals(80, high[0]);
            assertEquals(60, high[1]);
        } finally {
            worker.shutdown();
            ApplicationAdapter.getInstance().init(app);
        }
    }

    private static String ruleSet(String fieldId, int high) {
        return "<RuleSet fieldid=\"" + fieldId + "\"><Threshold><Param language=\"default\" name=\"HighConfidence\" value=\""
                + high + "\"/></Threshold><Reference templateName=\"t\"/></RuleSet>";
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry("assets/tta_rules/" + name));
        zip.write(xml.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
