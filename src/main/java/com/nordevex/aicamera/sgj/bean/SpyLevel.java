/*
 * Plain mutable holder for one level's settings: template, default gear, intensity, a duration in
 * seconds, source and version. Each accessor only reads or writes its field, with no validation.
 */
package com.nordevex.aicamera.sgj.bean;

public class SpyLevel {
    private String template;
    private String defaultGear;
    private String intensity;
    /**
     * A primitive int that reads 0 until set. Negative values are accepted as given.
     */
    private int skincareSeconds;
    private String source;
    private String version;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getDefaultGear() {
        return defaultGear;
    }

    public void setDefaultGear(String defaultGear) {
        this.defaultGear = defaultGear;
    }

    public String getIntensity() {
        return intensity;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public int getSkincareSeconds() {
        return skincareSeconds;
    }

    public void setSkincareSeconds(int skincareSeconds) {
        this.skincareSeconds = skincareSeconds;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
