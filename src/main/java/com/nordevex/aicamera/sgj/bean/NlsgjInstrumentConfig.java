package com.nordevex.aicamera.sgj.bean;

/**
 * One device setting, e.g. configKey "DANWEN_strong_1st_360" with the command frame to send.
 */
public class NlsgjInstrumentConfig {
    private String configKey;
    private ConfigValueJsonObjDTO configValueJsonObj;

    public String getConfigKey() {
        return configKey;
    }

    public ConfigValueJsonObjDTO getConfigValueJsonObj() {
        return configValueJsonObj;
    }

    public static class ConfigValueJsonObjDTO {
        /**
         * Hex text of the frame, CRC included.
         */
        private String command;

        public String getCommand() {
            return command;
        }
    }
}
