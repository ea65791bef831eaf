/*
 * Streams a stored upload back to the browser as an attachment. The folder, the stored name and
 * the display name all come from request parameters, and the boolean reports whether any bytes
 * were written.
 */
package kr.co.mg.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ContentDisposition;

public class FileUtil {

	/**
	 * 저장된 파일(filePath 폴더의 targetFileName)을 원본 파일명(originFileName)의 첨부파일로 내려준다.
	 * 파일이 없으면 아무것도 쓰지 않고 false.
	 * Content-Length 를 파일 크기로 정하고 커밋하므로, 핸들러가 이어서 돌려주는 jsonView 의 본문은 파일 뒤에 붙지 않는다.
	 */
	public static boolean file_download(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String filePath = request.getParameter("filePath");
		String targetFileName = request.getParameter("targetFileName");
		String originFileName = request.getParameter("originFileName");

		// Both location parameters are required, and without either of them nothing is resolved
		// against the file system.
		if (filePath == null || targetFileName == null) {
			return false;
		}
		File file = new File(filePath, targetFileName);
		// isFile is false both for a missing path and for a directory, so either case ends here
		// with nothing written.
		if (!file.isFile()) {
			return false;
		}

		response.setContentType("application/octet-stream");
		// Given a charset, the builder writes the name percent-encoded, e.g. 운동.bin becomes
		// filename*=UTF-8''%EC%9A%B4%EB%8F%99.bin.
		response.setHeader("Content-Disposition", ContentDisposition.builder("attachment")
				.filename(originFileName == null ? targetFileName : originFileName, StandardCharsets.UTF_8).build().toString());
		response.setContentLengthLong(file.length());
		Files.copy(file.toPath(), response.getOutputStream());
		response.flushBuffer();
		return true;
	}
}
