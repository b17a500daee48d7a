/*
 * Checks that CreateMOFClientPackage.DownloadMSFMedia turns the request path of the download page
 * into the web path of a client installer the tests create under integrations/MSF. With the flag
 * true it picks the HF folder, and with false the GA folder. One test lays out files in the built
 * web app. The other copies the built jar into a folder whose name has a space and loads it in its
 * own class loader, so the class is run from that location.
 */
package com.cybevan.smarteam.smb;

import jakarta.servlet.http.HttpServletRequest;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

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
            // Only the files are removed when the JVM exits; the HF folder stays.
            file.deleteOnExit();
        }
        // Every method on this proxy returns the page path, so whichever request getter is read
        // yields it, and the expected result keeps its /security context prefix.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> "/security/components/DownloadMOF.jsp");

        assertEquals("/security/integrations/MSF/HF/CollaborationforMicrosoftClient-2.exe",
                CreateMOFClientPackage.DownloadMSFMedia(true, request));
        assertEquals("", CreateMOFClientPackage.DownloadMSFMedia(false, request));
        assertEquals("", CreateMOFClientPackage.DownloadMSFMedia(true, null));
    }

    @Test
    public void findsThePackageInAFolderWithASpace() throws Exception {
        File root = new File("target/web app");
        File jar = new File(root, "WEB-INF/lib/security-1.0.jar");
        new File(root, "integrations/MSF/GA").mkdirs();
        jar.getParentFile().mkdirs();
        new File(root, "integrations/MSF/GA/CollaborationforMicrosoftClient-1.exe").createNewFile();
        // Files.copy without REPLACE_EXISTING fails if a jar is left from an earlier run, so it is
        // deleted first.
        jar.delete();
        Files.copy(new File("target/security-1.0/WEB-INF/lib/security-1.0.jar").toPath(), jar.toPath());
        // A null parent keeps the test classpath out, so CreateMOFClientPackage comes from the
        // copied jar, and the servlet API jar is added so its HttpServletRequest parameter
        // resolves.
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL(),
                HttpServletRequest.class.getProtectionDomain().getCodeSource().getLocation()}, null);
        Class<?> requestType = loader.loadClass(HttpServletRequest.class.getName());
        Object request = Proxy.newProxyInstance(loader, new Class<?>[] {requestType}, (proxy, method, args) -> "/components/DownloadMOF.jsp");

        // getMethod needs this loader's own HttpServletRequest type, not the test's, or it finds
        // no match.
        assertEquals("/integrations/MSF/GA/CollaborationforMicrosoftClient-1.exe", loader.loadClass(CreateMOFClientPackage.class.getName())
                .getMethod("DownloadMSFMedia", boolean.class, requestType).invoke(null, false, request));
    }
}
