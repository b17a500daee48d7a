package com.cybevan.smarteam.smb;

import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public class CreateMOFClientPackage {

    private static final ReentrantLock lock = new ReentrantLock();
    private static String relativePackagePathGA = "integrations/MSF/GA";
    private static String relativePackagePathHF = "integrations/MSF/HF";

    /**
     * Used in DownloadMOF.jsp, to build the download path of the MOF client package.
     * 
     * @param hotFix whether to use the hot fix package instead of the GA package
     * @param request the current request, used to resolve the base path
     * @return the package download path, or an empty string if none was found
     */
    public static String DownloadMSFMedia(boolean hotFix, HttpServletRequest request) {

        String result = "";

        try {
            lock.lock();

            String packageName = GetMOFPackage(hotFix);

            // An empty name or missing request yields the empty string rather than a partial path.
            if ("".equals(packageName) || (request == null)) {
                return result;
            }

            // Strips the JSP path from the request URI so the package path is built beside the web
            // app root.
            String packagePath = request.getRequestURI().replace("components/DownloadMOF.jsp", "");
            packagePath = packagePath + (hotFix ? relativePackagePathHF : relativePackagePathGA);
            packagePath = packagePath + "/" + packageName;
            result = packagePath;

        } catch (Exception ex) {
            ex.printStackTrace();
            result = "";
        } finally {

            lock.unlock();
        }

        return result;
    }

    private static String GetMOFPackage(boolean hotFix) throws Exception {
        // Obtain the JAR file path
        File jarFile = new File(CreateMOFClientPackage.class.getProtectionDomain().getCodeSource().getLocation().toURI());

        // Relative to the JAR directory
        File jarDir = jarFile.getParentFile(); // Directory containing the JAR
        // Walks up from the JAR: its directory, then that directory's parent, then (below) one
        // more level up as the base for the package folder.
        File projectDir = jarDir.getParentFile();

        // MSF directory, relative to the parent of projectDir
        File mofFolder = new File(projectDir.getParent(), hotFix ? relativePackagePathHF : relativePackagePathGA);

        // Null when the folder is missing or unreadable, which ends in an empty name.
        File[] files = mofFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The first matching file wins; listFiles order is unspecified, so with several
                // client packages present the chosen one may vary.
                if (!file.isDirectory() && file.getName().contains("CollaborationforMicrosoftClient-")) {
                    return file.getName();
                }
            }
        }
        return "";
    }
}
