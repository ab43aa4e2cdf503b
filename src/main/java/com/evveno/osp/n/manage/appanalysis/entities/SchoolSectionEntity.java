package com.evveno.osp.n.manage.appanalysis.entities;

import java.util.List;

/**
 * Reply of mobile/sectiontype/list.do: the school sections.
 */
public class SchoolSectionEntity {
    private String code;
    private List<SchoolSection> data;

    public String getCode() {
        return code;
    }

    public List<SchoolSection> getData() {
        return data;
    }

    /**
     * One section; position is the index the screen gives its radio button.
     */
    public static class SchoolSection {
        private String section;
        private String name;
        private int position;

        public String getSection() {
            return section;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
