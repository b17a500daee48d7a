<%@ page import="com.cybevan.smarteam.smb.CreateMOFClientPackage" %><%
    String path = CreateMOFClientPackage.DownloadMSFMedia(Boolean.parseBoolean(request.getParameter("hotFix")), request);
    if (path.isEmpty()) {
        response.sendError(404);
    } else {
        response.sendRedirect(path);
    }
%>
