package com.cybevan.smarteam.smb;

import jakarta.servlet.http.HttpServletRequest;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;

// Runs against the jar in WEB-INF/lib of the built web app, so the package folders are those under target/security-1.0.
public class CreateMOFClientPackageIT {

    @Test
    public void buildsTheDownloadPathOfTheClientPackage() throws Exception {
        File hotFixFolder = new File("target/security-1.0/integrations/MSF/HF");
        hotFixFolder.mkdirs();
        for (String name : new String[] {"notes.txt", "CollaborationforMicrosoftClient-2.exe"}) {
            File file = new File(hotFixFolder, name);
            file.createNewFile();
            file.deleteOnExit();
        }
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> "/security/components/DownloadMOF.jsp");

        assertEquals("/security/integrations/MSF/HF/CollaborationforMicrosoftClient-2.exe",
                CreateMOFClientPackage.DownloadMSFMedia(true, request));
        assertEquals("", CreateMOFClientPackage.DownloadMSFMedia(false, request));
        assertEquals("", CreateMOFClientPackage.DownloadMSFMedia(true, null));
    }
}
