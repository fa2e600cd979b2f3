/*
 * Splits comma-separated table names and conditions and passes them to RuleWarnService.warn,
 * answering "1" for a positive result and "0" otherwise.
 */
package jes.ioc.web.c.uform;

import jes.ioc.s.uform.RuleWarnService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RuleWarnController {
    @Autowired
    private RuleWarnService ruleWarnService;

    /**
     * @功能说明：规则校验
     */
    @ResponseBody
    @RequestMapping(value = "warnByTableName.ajax", params = { "f=FAL.0204" })
    public String checkByTableName(@RequestParam("tableNames") String tableNames,@RequestParam("condictions")String condictions) {
        //tableNames为逗号分隔的字符串，需要转变为数组
        String[] tableName=tableNames.split(",");
        // String.split drops trailing empty pieces, so "a,b," gives [a,b], while an empty string
        // gives [""].
        String[]condiction= condictions.split(",");
        // Exceptions from warn are not caught here, unlike in the rule check endpoint.
        int result = ruleWarnService.warn(tableName,condiction);
        if(result<=0){
            return "0";
        }
        return "1";
    }
}
