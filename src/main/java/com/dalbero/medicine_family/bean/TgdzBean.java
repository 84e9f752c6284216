/*
 * Holds one ShichenBean that groups twelve KoujueBean entries, each a list of strings plus a
 * title. getKoujueBean maps an hour from 0 to 23 to one of the twelve entries in two-hour slots,
 * stamps that entry with a fixed regimen title and returns it. The title is written onto the
 * stored KoujueBean itself, so it stays on that shared object after the call.
 */
package com.dalbero.medicine_family.bean;

import java.util.List;

public class TgdzBean {

    /**
     * Null until setShichen is called; getKoujueBean needs a non-null ShichenBean argument or it
     * throws NullPointerException on its first getter call.
     */
    private ShichenBean shichen;

    public ShichenBean getShichen() {
        return shichen;
    }

    public void setShichen(ShichenBean shichen) {
        this.shichen = shichen;
    }

    public static class ShichenBean {

        /**
         * Twelve entries, one for each two-hour slot in getKoujueBean; each stays null until its
         * setter runs.
         */
        private KoujueBean zi;
        private KoujueBean chou;
        private KoujueBean yin;
        private KoujueBean mao;
        private KoujueBean chen;
        private KoujueBean si;
        private KoujueBean wu;
        private KoujueBean wei;
        private KoujueBean shen;
        private KoujueBean you;
        private KoujueBean xu;
        private KoujueBean hai;

        /**
         * Reads from the shichenBean argument, not from this instance, so it returns data from
         * whichever object is passed, even if that differs from this one. Each slot starts at an
         * odd hour and covers that hour and the next: 23 and 0 give zi, 1 and 2 give chou, and so
         * on up to 21 and 22, which give hai. For example, hour 14 returns wei titled
         * 未时养生(13时~15时).
         */
        public KoujueBean getKoujueBean(int hour, ShichenBean shichenBean) {
            switch (hour) {
                // Hour 0 shares the zi slot with 23 because that slot spans midnight.
                case 0:
                case 23:
                    // The getter returns the stored object itself, so setting the title here
                    // changes shichenBean; if that entry is null, this call throws
                    // NullPointerException.
                    KoujueBean zi = shichenBean.getZi();
                    zi.setRegimenTitle("子时养生(23时~1时)");
                    return zi;
                case 1:
                case 2:
                    KoujueBean chou = shichenBean.getChou();
                    chou.setRegimenTitle("丑时养生(1时~3时)");
                    return chou;
                case 3:
                case 4:
                    KoujueBean yin = shichenBean.getYin();
                    yin.setRegimenTitle("寅时养生(3时~5时)");
                    return yin;
                case 5:
                case 6:
                    KoujueBean mao = shichenBean.getMao();
                    mao.setRegimenTitle("卯时养生(5时~7时)");
                    return mao;
                case 7:
                case 8:
                    KoujueBean chen = shichenBean.getChen();
                    chen.setRegimenTitle("辰时养生(7时~9时)");
                    return chen;
                case 9:
                case 10:
                    KoujueBean si = shichenBean.getSi();
                    si.setRegimenTitle("巳时养生(9时~11时)");
                    return si;
                case 11:
                case 12:
                    KoujueBean wu = shichenBean.getWu();
                    wu.setRegimenTitle("午时养生(11时~13时)");
                    return wu;
                case 13:
                case 14:
                    KoujueBean wei = shichenBean.getWei();
                    wei.setRegimenTitle("未时养生(13时~15时)");
                    return wei;
                case 15:
                case 16:
                    KoujueBean shen = shichenBean.getShen();
                    shen.setRegimenTitle("申时养生(15时~17时)");
                    return shen;
                case 17:
                case 18:
                    KoujueBean you = shichenBean.getYou();
                    you.setRegimenTitle("酉时养生(17时~19时)");
                    return you;
                case 19:
                case 20:
                    KoujueBean xu = shichenBean.getXu();
                    xu.setRegimenTitle("戌时养生(19时~21时)");
                    return xu;
                case 21:
                case 22:
                    KoujueBean hai = shichenBean.getHai();
                    hai.setRegimenTitle("亥时养生(21时~23时)");
                    return hai;
                // Any hour outside 0 to 23, such as 24 or -1, returns zi without setting a title,
                // so its title is whatever an earlier call left, or null.
                default:
                    return shichenBean.getZi();
            }
        }

        public KoujueBean getZi() {
            return zi;
        }

        public void setZi(KoujueBean zi) {
            this.zi = zi;
        }

        public KoujueBean getChou() {
            return chou;
        }

        public void setChou(KoujueBean chou) {
            this.chou = chou;
        }

        public KoujueBean getYin() {
            return yin;
        }

        public void setYin(KoujueBean yin) {
            this.yin = yin;
        }

        public KoujueBean getMao() {
            return mao;
        }

        public void setMao(KoujueBean mao) {
            this.mao = mao;
        }

        public KoujueBean getChen() {
            return chen;
        }

        public void setChen(KoujueBean chen) {
            this.chen = chen;
        }

        public KoujueBean getSi() {
            return si;
        }

        public void setSi(KoujueBean si) {
            this.si = si;
        }

        public KoujueBean getWu() {
            return wu;
        }

        public void setWu(KoujueBean wu) {
            this.wu = wu;
        }

        public KoujueBean getWei() {
            return wei;
        }

        public void setWei(KoujueBean wei) {
            this.wei = wei;
        }

        public KoujueBean getShen() {
            return shen;
        }

        public void setShen(KoujueBean shen) {
            this.shen = shen;
        }

        public KoujueBean getYou() {
            return you;
        }

        public void setYou(KoujueBean you) {
            this.you = you;
        }

        public KoujueBean getXu() {
            return xu;
        }

        public void setXu(KoujueBean xu) {
            this.xu = xu;
        }

        public KoujueBean getHai() {
            return hai;
        }

        public void setHai(KoujueBean hai) {
            this.hai = hai;
        }

        /**
         * One entry: koujue strings plus regimenTitle, which is filled only by setRegimenTitle,
         * the method getKoujueBean calls.
         */
        public static class KoujueBean {
            private List<String> koujue;
            private String regimenTitle;

            public List<String> getKoujue() {
                return koujue;
            }

            public void setKoujue(List<String> koujue) {
                this.koujue = koujue;
            }

            public String getRegimenTitle() {
                return regimenTitle;
            }

            public void setRegimenTitle(String regimenTitle) {
                this.regimenTitle = regimenTitle;
            }
        }
    }
}
