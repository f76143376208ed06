/*
 * Builds and hands out ad strategies. SaibaCreator is a fluent builder that collects k1 entries in
 * call order plus two delay values, each 60*1000 ms unless set to something other than 0. obarei
 * caches one strategy per owner in _obareies and creates it on first request, while paneru builds
 * a new one on every call. SHOHIN, MISERU and PANERU pass the owner keys d.T, d.S and d.U.
 */
package com.renverex;

import com.renverex.obarei.IObareiStrategy;
import com.renverex.paneru.IPaneruStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import java8.util.function.Function;

import unnamed.d;
import unnamed.jr;
import unnamed.k1;
import unnamed.z0;
import unnamed.zs;

public class Saiba {

    public static class SaibaCreator {
        public ArrayList<k1> _models = new ArrayList<>();
        public long _dl;
        public long _ds;
        public SaibaCreator(){
            _dl = 60*1000;
            _ds = 60*1000;
        }

        public SaibaCreator dl(long dl){
            // 0 selects the default: dl(0) gives 60000 and dl(5000) keeps 5000.
            _dl = dl == 0 ? 60*1000 : dl;
            return this;
        }
        public SaibaCreator ds(long ds){
            _ds = ds == 0 ? 60*1000 : ds;
            return this;
        }
        /**
         * Entries are appended in call order with no duplicate check.
         */
        public SaibaCreator add(String tag, String id) {
            _models.add(new k1(tag, id));
            return this;
        }
        public SaibaCreator add(String tag, String id, int width, int height) {
            _models.add(new k1(tag, id, width, height, 0.));
            return this;
        }
        public SaibaCreator add(String tag, String id, int width, int height, double load) {
            _models.add(new k1(tag, id, width, height, load));
            return this;
        }
        public SaibaCreator add(k1 model){
            _models.add(model.clone());
            return this;
        }

        public boolean empty(){
            return _models.isEmpty();
        }

        /**
         * Returns the builder's own list, so changes made by the caller show up in the builder.
         */
        public ArrayList<k1> models(){
            return _models;
        }
        public long ld(){
            return _dl;
        }
        public long sd(){
            return _ds;
        }
        /**
         * Returns a new builder with the same delays and only the entries whose b() passes
         * condition, in their original order. A null condition or an empty builder gives a fresh
         * builder with default delays and no entries.
         */
        public SaibaCreator mapping(Function<String, Boolean> condition){
            if (condition == null || empty()) return new SaibaCreator();
            SaibaCreator mapper = new SaibaCreator()
                    .dl(_dl)
                    .ds(_ds);

            for (k1 model : _models){
                if (condition.apply(model.b()))
                    mapper.add(model);
            }

            return mapper;
        }
    }
    public static HashMap<String, IObareiStrategy> _obareies = new HashMap<>();
    public static IObareiStrategy SHOHIN(){
        return obarei(d.T);
    }
    public static IPaneruStrategy PANERU(){
        return paneru(d.U);
    }
    public static IObareiStrategy MISERU(){
        return obarei(d.S);
    }
   /**
    * Synchronized, so two first calls for the same owner create only one strategy; every later
    * call returns the cached one.
    */
   public static synchronized IObareiStrategy obarei(String owner){
       if (!_obareies.containsKey(owner))
           _obareies.put(owner, new jr(owner, zs.b()));
       return _obareies.get(owner);
    }
    /**
     * Unlike obarei, nothing is cached, so each call returns a new z0.
     */
    public static synchronized IPaneruStrategy paneru(String owner){
        return new z0(owner);
    }

}
