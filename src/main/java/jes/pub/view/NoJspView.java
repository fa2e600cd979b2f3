/*
 * Spring view that writes the model's content entry straight to the response as text.
 */
package jes.pub.view;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/**
 * 视图 nojsp：把 model 中的 content 原样输出（UTF-8）
 */
public class NoJspView extends AbstractView {

	public NoJspView() {
		setContentType("text/javascript;charset=UTF-8");
	}

	@Override
	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Set on the response explicitly, because the body is written directly.
		response.setContentType(getContentType());
		Object content = model.get("content");
		// A missing content entry gives an empty body instead of the text null.
		response.getWriter().write(null == content ? "" : content.toString());
	}
}
