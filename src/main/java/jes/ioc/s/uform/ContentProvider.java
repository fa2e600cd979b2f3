/*
 * Produces JavaScript page fragments by merging classpath templates. The tab-creator script is
 * built bottom-up: button configs (carrying a per-subsystem delete-ETL switch), utils and the
 * child-detail fragment are rendered first. They are fed into the child panel, that into the panel
 * creators, and all into the tab creator. `listFragment` embeds that result in the list page
 * script.
 */
package jes.ioc.s.uform;

import jes.pub.runtime.JesConfig;
import jes.tools.EasyMap;
import jes.utils.TextTemplateUtil;

import org.springframework.stereotype.Service;

@Service
public class ContentProvider {

    public String listFragment(String ssId, String pageId) {
        // 页面动态js处理
        String tabCreator = this.getTabCreatorScript(ssId);

        EasyMap vm = new EasyMap();
        vm.putValue("tabCreator", tabCreator);

        // 页面片段
        return TextTemplateUtil.mergingByClassPath("vm/uform/page/list.js", vm);
    }

    /**
     * 报表链式化树组件
     */
    public String getTabCreatorScript() {
    	// Uses "FAL" as the subsystem id when none is given.
    	return getTabCreatorScript("FAL");
    }

    public String getTabCreatorScript(String ssId) {
    	// The flag is read from the key "<ssId>.ENABLE_DELETE_ETL" and defaults to "N" when not
    	// configured.
    	String enableDelETL = JesConfig.getConfigValue(ssId+".ENABLE_DELETE_ETL", "N");
    	EasyMap buttonMap = new EasyMap();
    	buttonMap.putValue("enableDelETL", enableDelETL);
        String buttonConfigs = TextTemplateUtil.mergingByClassPath("vm/uform/page/buttonConfigs.js",buttonMap);
        String utils = TextTemplateUtil.mergingByClassPath("vm/uform/page/utils.js",new EasyMap());
        String detailChildDetail = TextTemplateUtil.mergingByClassPath("vm/uform/page/detailChildDetail.js",new EasyMap());
        // Inner fragments are merged before outer ones because each outer template receives the
        // already rendered text as a plain string value. The same `buttonConfigs` and `utils` text
        // is reused in both the child panel and the final tab creator.
        String detailChild = TextTemplateUtil.mergingByClassPath("vm/uform/page/detailChild.js",new EasyMap().putValue("buttonConfigs", buttonConfigs).putValue("detailChildDetail", detailChildDetail).putValue("utils", utils));
        String detailPanelCreators = TextTemplateUtil.mergingByClassPath("vm/uform/page/detailPanelCreators.js", new EasyMap().putValue("detailChild", detailChild));
        return TextTemplateUtil.mergingByClassPath("vm/uform/page/tabCreator.js", new EasyMap().putValue("buttonConfigs", buttonConfigs).putValue("detailPanelCreators", detailPanelCreators).putValue("utils", utils));
    }

    /**
     * 返回详情中树组件的JS
     */
    public String getDetailPanelCreatorScript() {
    	return TextTemplateUtil.mergingByClassPath("vm/uform/page/detailPanelCreators.js", null);
    }

    /**
     * 数据稽核不通过原因
     */
    public String getDataCheckNotPassResultScript() {
    	return TextTemplateUtil.mergingByClassPath("vm/uform/page/dataCheckNotPassResult.js", null);
    }
}
